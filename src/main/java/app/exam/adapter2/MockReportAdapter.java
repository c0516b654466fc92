/*
 * Feeds an expandable list of mock-report sections. Each group is a MockReportSubjectEntity that
 * summarises its question count, correct count and accuracy. Its children come from that entity's
 * getSubjectList() and show a name, a score and info text. Group and child rows use one holder
 * class with different layouts, so each holder fills only the fields its own layout provides. Ids
 * are plain positions and hasStableIds() returns false.
 */
package app.exam.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.MockReportSubjectEntity;

import java.util.List;

public class MockReportAdapter extends BaseExpandableListAdapter {

    public Context context;
    public List<MockReportSubjectEntity> subjects;

    public MockReportAdapter(Context context, List<MockReportSubjectEntity> subjects) {
        this.context = context;
        this.subjects = subjects;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child list is read with no null check here; the list only asks for children that
        // getChildrenCount reports.
        return subjects.get(groupPosition).getSubjectList().get(childPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        MockReportViewHolder holder;
        if (convertView == null) {
            holder = new MockReportViewHolder();
            // A child holder fills name, score, summary and divider; its arrowView stays null.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mock_anslysis_child, parent, false);
            holder.nameView = convertView.findViewById(R.id.name);
            holder.scoreView = convertView.findViewById(R.id.score_text);
            holder.summaryView = convertView.findViewById(com.xuexiang.xui.R.id.content);
            holder.divider = convertView.findViewById(R.id.view);
            convertView.setTag(holder);
        } else {
            holder = (MockReportViewHolder) convertView.getTag();
        }
        List<MockReportSubjectEntity> childEntityList = subjects.get(groupPosition).getSubjectList();
        // With an empty child list the recycled view is returned unchanged.
        if (!childEntityList.isEmpty()) {
            MockReportSubjectEntity childEntity = childEntityList.get(childPosition);
            holder.nameView.setText(childEntity.getName());
            // A null total clears the score text, so a recycled row keeps no old score. With a
            // user score of 8 and a total of 10 the text reads "(得分/总分: 8/10)".
            if (childEntity.getSumScore() == null) {
                holder.scoreView.setText("");
            } else {
                holder.scoreView.setText("(得分/总分: " + childEntity.getUserScore() + "/" + childEntity.getSumScore() + ")");
            }
            holder.summaryView.setText(childEntity.getInfo());
            // The divider is hidden under the last child only. With 3 children, position 2 equals
            // 3 - 1, so its divider is GONE. Every other row sets it back to VISIBLE, because a
            // recycled view may have hidden it.
            if (childEntityList.size() - 1 == childPosition) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<MockReportSubjectEntity> childEntityList = subjects.get(groupPosition).getSubjectList();
        // A null or empty child list reports 0 children, so that group expands to nothing.
        return (childEntityList != null && !childEntityList.isEmpty()) ? childEntityList.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return subjects.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return subjects.isEmpty() ? 0 : subjects.size();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions; since hasStableIds() is false, the list does not rely on them
        // after a data change.
        return childPosition;
    }


    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        MockReportViewHolder holder;
        if (convertView == null) {
            holder = new MockReportViewHolder();
            // A group holder fills name, summary and arrow; its scoreView and divider stay null.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mock_analysis, parent, false);
            holder.nameView = convertView.findViewById(R.id.name);
            holder.summaryView = convertView.findViewById(com.xuexiang.xui.R.id.content);
            holder.arrowView = convertView.findViewById(com.czp.library.R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (MockReportViewHolder) convertView.getTag();
        }
        MockReportSubjectEntity groupEntity = subjects.get(groupPosition);
        holder.nameView.setText(groupEntity.getName());
        // The accuracy is shown as stored, not computed here. For example, 20 questions with 15
        // correct and an accuracy of 75 read "共 20 道, 答对 15 道, 正确率 75%".
        holder.summaryView.setText("共 " + groupEntity.getNum() + " 道, 答对 " + groupEntity.getCorrectNum() + " 道, 正确率 " + groupEntity.getAccuracy() + "%");
        if (isExpanded) {
            // The arrow image follows isExpanded on every bind, so recycled group views always
            // match their own state.
            holder.arrowView.setBackgroundResource(R.mipmap.course_up);
        } else {
            holder.arrowView.setBackgroundResource(R.mipmap.course_down);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the expandable list deliver child click callbacks.
        return true;
    }

    public class MockReportViewHolder {
        public ImageView arrowView;
        public TextView nameView;
        public TextView summaryView;
        public TextView scoreView;
        public View divider;
    }
}
