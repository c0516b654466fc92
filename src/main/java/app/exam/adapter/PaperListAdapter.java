/*
 * Feeds a two-level expandable list of exam papers, where each PaperEntity in paperList is a group
 * and its getPaperMapList supplies that group's child papers. Group rows show the name and an up
 * or down arrow that follows the expanded state. Child rows show the name, a line with the reply
 * time in minutes and the question count, and an action label whose text and color depend on the
 * paper record id. Both row kinds reuse recycled views through a PaperViewHolder kept in the view
 * tag, and setPaperList swaps in new data.
 */
package app.exam.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.PaperEntity;

import app.util.StringUtils;

import java.util.List;

public class PaperListAdapter extends BaseExpandableListAdapter {

    public Context context;

    /**
     * Groups shown by the list; a null list makes getGroupCount report zero, but the other lookups
     * index it directly.
     */
    public List<PaperEntity> paperList;

    public PaperListAdapter(Context context, List<PaperEntity> paperList) {
        this.context = context;
        this.paperList = paperList;
    }

    /**
     * Only replaces the reference; no notify call is made here, so the list refreshes only once a
     * data-set change is signalled.
     */
    public void setPaperList(List<PaperEntity> paperList) {
        this.paperList = paperList;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return paperList.get(groupPosition).getPaperMapList().get(childPosition);
    }


    /**
     * The id is just the child's position, so it is unique only within one group.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        PaperViewHolder paperHolder = null;
        View view;
        // Without a recycled view, inflate the child layout and cache its four subviews in a
        // holder stored as the tag; otherwise the holder is read back from the tag of the recycled
        // child row.
        if (convertView == null) {
            paperHolder = new PaperViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_tiku_test_practice_child, parent, false);
            paperHolder.setNameView(view.findViewById(R.id.name));
            paperHolder.setContentView(view.findViewById(com.xuexiang.xui.R.id.content));
            paperHolder.setTypeView(view.findViewById(R.id.type_text));
            paperHolder.setLineView(view.findViewById(R.id.view));
            view.setTag(paperHolder);
        } else {
            view = convertView;
            paperHolder = (PaperViewHolder) convertView.getTag();
        }
        PaperEntity entity = paperList.get(groupPosition).getPaperMapList().get(childPosition);
        paperHolder.getNameView().setText(StringUtils.formatText(entity.getName()));
        paperHolder.getContentView().setText("考试时间: " + entity.getReplyTime() + "分钟" + "   共" + entity.getQuestionNum
                () + "题");
        // The record id is a numeric string: a non-empty value above zero, such as "15", selects
        // the review label in color_55a300, while null, "" or "0" selects the start label in
        // color_ff2a20. Both branches set text and color, so a recycled row never keeps the
        // previous paper's state.
        String paperRecordId = entity.getPaperRecordId();
        if (!TextUtils.isEmpty(paperRecordId) && Long.parseLong(paperRecordId) > 0) {
            paperHolder.getTypeView().setText("查看解析");
            paperHolder.getTypeView().setTextColor(ContextCompat.getColor(context, R.color.color_55a300));
        } else {
            paperHolder.getTypeView().setText("开始答题");
            paperHolder.getTypeView().setTextColor(ContextCompat.getColor(context, R.color.color_ff2a20));
        }
        // Hides the divider under the last child of a group; both visibilities are set because a
        // recycled row may come from a non-last position.
        if (isLastChild) {
            paperHolder.getLineView().setVisibility(View.GONE);
        } else {
            paperHolder.getLineView().setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<PaperEntity> children = paperList.get(groupPosition).getPaperMapList();
        // A null or empty child list counts as zero, so such a group expands to no rows.
        return children != null && children.size() > 0 ? children.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return paperList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return paperList != null && paperList.size() > 0 ? paperList.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final View view;
        PaperViewHolder paperHolder = null;
        if (convertView == null) {
            paperHolder = new PaperViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_tiku_test_practice_group, parent, false);
            paperHolder.setNameView(view.findViewById(R.id.name));
            paperHolder.setImageView(view.findViewById(R.id.imageView));
            view.setTag(paperHolder);
        } else {
            view = convertView;
            paperHolder = (PaperViewHolder) convertView.getTag();
        }
        // The arrow is set on every bind, course_up when open and course_down when closed, so
        // recycled group rows match their current state.
        if (isExpanded) {
            paperHolder.getImageView().setImageResource(R.mipmap.course_up);
        } else {
            paperHolder.getImageView().setImageResource(R.mipmap.course_down);
        }
        PaperEntity entity = paperList.get(groupPosition);
        paperHolder.getNameView().setText(StringUtils.formatText(entity.getName()));
        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift whenever the list is replaced, so they are not reported
        // as stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches a row's subviews: group rows fill only nameView and imageView, child rows fill
     * nameView, contentView, typeView and lineView, so the fields a row kind does not use stay
     * null.
     */
    public class PaperViewHolder {
        public TextView nameView;
        public ImageView imageView;
        public TextView contentView;
        public TextView typeView;
        public View lineView;

        public TextView getNameView() {
            return nameView;
        }

        public TextView setNameView(TextView childFavouriteNameView) {
            this.nameView = childFavouriteNameView;
            return childFavouriteNameView;
        }

        public ImageView getImageView() {
            return imageView;
        }

        public ImageView setImageView(ImageView imageView) {
            this.imageView = imageView;
            return imageView;
        }

        public TextView getContentView() {
            return contentView;
        }

        public TextView setContentView(TextView contentView) {
            this.contentView = contentView;
            return contentView;
        }

        public TextView getTypeView() {
            return typeView;
        }

        public TextView setTypeView(TextView typeView) {
            this.typeView = typeView;
            return typeView;
        }

        public View getLineView() {
            return lineView;
        }

        public View setLineView(View lineView) {
            this.lineView = lineView;
            return lineView;
        }
    }
}
