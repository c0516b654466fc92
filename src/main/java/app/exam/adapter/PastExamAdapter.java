/*
 * Feeds an expandable list of FormInfoEntity groups, each with children from getChildForm. Two
 * flags, set through setShowQuestionCount and setShowAnswerStatus, choose what the count field
 * shows. showQuestionCount is checked first and wins when both are true. Group rows also get an up
 * or down arrow from updateArrow, and all rows are recycled through a PastExamViewHolder kept in
 * the view tag.
 */
package app.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.FormInfoEntity;

import java.util.List;

public class PastExamAdapter extends BaseExpandableListAdapter {

	public Context context;
	public List<FormInfoEntity> forms;
	/**
	 * Both flags start false, and in that state every count label is blank.
	 */
	public boolean showAnswerStatus = false;
	public boolean showQuestionCount = false;

	public PastExamAdapter(Context context, List<FormInfoEntity> forms) {
		this.context = context;
		this.forms = forms;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return forms.get(groupPosition).getChildForm().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		PastExamViewHolder holder;
		if (convertView == null) {

			holder = new PastExamViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_question_zhenti_child, parent, false);

			PastExamViewHolder.setName(holder, convertView.findViewById(R.id.name));
			PastExamViewHolder.setCount(holder, convertView.findViewById(R.id.number));
			convertView.setTag(holder);
		} else {
			holder = (PastExamViewHolder) convertView.getTag();
		}

		// This is only reached for groups whose getChildrenCount returned more than zero, so
		// getChildForm is non-null here.
		FormInfoEntity statusEntity = (FormInfoEntity) forms.get(groupPosition).getChildForm().get(childPosition);
		PastExamViewHolder.getName(holder).setText(statusEntity.getName());
		int num = statusEntity.getQuestionNum();
		// Precedence for a child with getQuestionNum 0: with showQuestionCount set, it shows "0".
		// With only showAnswerStatus set, it greys the name and blanks the count. With neither
		// set, it blanks the count.
		if (showQuestionCount) {
			PastExamViewHolder.getCount(holder).setText(num + "");
		} else if (showAnswerStatus) {
			// A positive count is shown as the number with the name in color_4a. Zero or less
			// gives color_9b and an empty label.
			if (num > 0) {
				PastExamViewHolder.getName(holder).setTextColor(ContextCompat.getColor(context, R.color.color_4a));
				PastExamViewHolder.getCount(holder).setText(num + "");
			} else {
				PastExamViewHolder.getName(holder).setTextColor(ContextCompat.getColor(context, R.color.color_9b));
				PastExamViewHolder.getCount(holder).setText("");
			}
		} else {
			PastExamViewHolder.getCount(holder).setText("");
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<FormInfoEntity> list = forms.get(groupPosition).getChildForm();
		if (list == null || list.size() <= 0) {
			return 0;
		} else {
			return list.size();
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return forms.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		if (forms == null || forms.size() <= 0) {
			return 0;
		} else {
			return forms.size();
		}
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		PastExamViewHolder holder;
			View view;
		if (convertView == null) {
			holder = new PastExamViewHolder();

			view = LayoutInflater.from(context).inflate(R.layout.item_question_zhenti_group, parent, false);

			PastExamViewHolder.setName(holder, view.findViewById(R.id.name));
			PastExamViewHolder.setCount(holder, view.findViewById(R.id.content));
			// Only the group layout has an arrow. Child holders leave it null, so updateArrow must
			// receive group holders only.
			PastExamViewHolder.setArrow(holder, view.findViewById(R.id.image));
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (PastExamViewHolder) view.getTag();
		}

		FormInfoEntity form = forms.get(groupPosition);
		PastExamViewHolder.getName(holder).setText(form.getName());
		// The arrow is set on every bind because a recycled group row may come from a group in the
		// other state.
		updateArrow(isExpanded, holder);
		if (showQuestionCount) {
			PastExamViewHolder.getCount(holder).setText(form.getQuestionNum() + "");
		} else if (showAnswerStatus) {
			// Both modes show the group's getQuestionNum; the two modes differ only in child rows.
			PastExamViewHolder.getCount(holder).setText(form.getQuestionNum() + "");
		} else {
			PastExamViewHolder.getCount(holder).setText("");
		}

		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private void updateArrow(boolean isExpanded, PastExamViewHolder holder) {
		if (isExpanded) {
			PastExamViewHolder.getArrow(holder).setBackgroundResource(R.mipmap.course_up);
		} else {
			PastExamViewHolder.getArrow(holder).setBackgroundResource(R.mipmap.course_down);
		}
	}

	/**
	 * These setters only store values. Rows already drawn keep their text until the list binds
	 * them again, for example after notifyDataSetChanged.
	 */
	public void setShowQuestionCount(boolean showQuestionCount) {
		this.showQuestionCount = showQuestionCount;
	}

	public void setForms(List<FormInfoEntity> forms) {
		this.forms = forms;
	}

	public void setShowAnswerStatus(boolean showAnswerStatus) {
		this.showAnswerStatus = showAnswerStatus;
	}

	/**
	 * The static accessors read and write the three views, and each setter returns the view it
	 * stores.
	 */
	public static class PastExamViewHolder {

		public TextView name;
		public TextView count;
		public ImageView arrow;

		public static TextView getName(PastExamViewHolder holder) {
			return holder.name;
		}

		public static TextView setName(PastExamViewHolder holder, TextView name) {
			return holder.name = name;
		}

		public static TextView getCount(PastExamViewHolder holder) {
			return holder.count;
		}

		public static TextView setCount(PastExamViewHolder holder, TextView count) {
			return holder.count = count;
		}

		public static ImageView getArrow(PastExamViewHolder holder) {
			return holder.arrow;
		}

		public static ImageView setArrow(PastExamViewHolder holder, ImageView icon) {
			return holder.arrow = icon;
		}
	}
}
