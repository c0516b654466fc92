/*
 * Feeds an ExpandableListView with a two-level list of ExamYearEntity objects: groups come from
 * years and each group's children from its getChildSections(). Group and child rows inflate
 * different layouts but share one ViewHolder type, cached in each row's tag so recycled rows skip
 * findViewById. The count text depends on two pieces of state: userId, read from SpUtils when the
 * adapter is built or its list replaced, and answerMode. With no user a placeholder is shown, in
 * answer mode only the total, otherwise "done/total" with the done part tinted.
 */
package app.exam.adapter3;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.ExamYearEntity;

import app.util.SpUtils;

import java.util.List;

public class ExamYearAdapter extends BaseExpandableListAdapter {
    /**
     * Group rows; a null or empty list makes getGroupCount report 0.
     */
    public List<ExamYearEntity> years;
    public Context context;
    // when set, only the total count is shown, without the user's progress
    public boolean answerMode = false;
    /**
     * Read only in the constructors and setYears, not on each bind, so a change to the stored id
     * shows only after setYears is called.
     */
    public String userId;

    public ExamYearAdapter(Context context, List<ExamYearEntity> years) {
        this.context = context;
        this.years = years;
        userId = (String) SpUtils.get(context, "userId", "");
    }

    public ExamYearAdapter(Context context, List<ExamYearEntity> years, boolean answerMode) {
        this.context = context;
        this.years = years;
        this.answerMode = answerMode;
        userId = (String) SpUtils.get(context, "userId", "");
    }

    /**
     * Replaces the groups and rereads userId but does not notify the list view, so callers must
     * follow it with notifyDataSetChanged() for the rows to redraw.
     */
    public void setYears(List<ExamYearEntity> years) {
        this.years = years;
        userId = (String) SpUtils.get(context, "userId", "");
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Assumes the group's child list is non-null; getChildrenCount returns 0 for a null list,
        // so the list view never asks for a child there.
        return years.get(groupPosition).getChildSections().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions; with hasStableIds false the list view does not rely on them
        // across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The child layout has no arrow, so arrowView stays null in child holders and updateArrow
        // must never be called for a child row.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_question_subject_child, parent, false);
            holder.titleView = convertView.findViewById(R.id.name);
            holder.contentView = convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ExamYearEntity child = (ExamYearEntity) getChild(groupPosition, childPosition);
        holder.titleView.setText(child.getFlag());
        if (TextUtils.isEmpty(userId)) {
            holder.contentView.setText("0/" + child.getNum());
        } else {
            if (answerMode) {
                holder.contentView.setText(child.getNum() + "");
            } else {
                int userNum = child.getUserNum();
                if (userNum > 0) {
                    String countText = userNum + "";
                    // For userNum 12 and getNum 50 the text is "12/50"; the span then covers
                    // indices 0 to countText.length() = 2, tinting only "12".
                    holder.contentView.setText(userNum + "/" + child.getNum());
                    // The builder copies the text just set, so the tinted range lines up with the
                    // leading count.
                    SpannableStringBuilder builder = new SpannableStringBuilder(holder.contentView.getText().toString());
                    //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                    ForegroundColorSpan yellowSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_main));
                    builder.setSpan(yellowSpan, 0, countText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.contentView.setText(builder);
                } else {
                    // A count of zero or less keeps plain text such as "0/50", with no span.
                    holder.contentView.setText(userNum + "/" + child.getNum());
                }
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ExamYearEntity> childSections = years.get(groupPosition).getChildSections();
        return null == childSections || childSections.size() <= 0 ? 0 : childSections.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return years.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return null == years || years.size() <= 0 ? 0 : years.size() ;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_question_subject_group, parent, false);
            holder.titleView = convertView.findViewById(R.id.name);
            holder.contentView = convertView.findViewById(R.id.content);
            holder.arrowView = convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ExamYearEntity group = (ExamYearEntity) getGroup(groupPosition);
        holder.titleView.setText(group.getYear());
        if (TextUtils.isEmpty(userId)) {
            // With no user the arrow still follows the expanded state, but the count column shows
            // a fixed label instead of numbers.
            holder.contentView.setText("未开始答题");
            updateArrow(isExpanded, holder);
        } else {
            updateArrow(isExpanded, holder);
            if (answerMode) {
                holder.contentView.setText(group.getNum() + "");
            } else {
                int userNum = group.getUserNum();
                // The title colour is set explicitly only on this progress path.
                holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.color_4a));
                holder.contentView.setText(userNum + "/" + group.getNum());

                // Same tinting as child rows: for "3/20" only "3" gets color_main.
                if (userNum > 0) {
                    String countText = userNum + "";
                    SpannableStringBuilder builder = new SpannableStringBuilder(holder.contentView.getText().toString());
                    //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                    ForegroundColorSpan yellowSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_main));
                    builder.setSpan(yellowSpan, 0, countText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.contentView.setText(builder);
                }
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Position-based ids are not stable across data changes, so this must stay false.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child clicks reach the list view's child click listener.
        return true;
    }

    /**
     * Needs a holder from the group layout, the only one that looks up the image view.
     */
    private void updateArrow(boolean isExpanded, ViewHolder holder) {
        if (isExpanded) {
            holder.arrowView.setBackgroundResource(R.mipmap.course_up);
        } else {
            holder.arrowView.setBackgroundResource(R.mipmap.course_down);
        }
    }

    public class ViewHolder {
        public TextView titleView;
        public TextView contentView;
        public ImageView arrowView;
    }
}
