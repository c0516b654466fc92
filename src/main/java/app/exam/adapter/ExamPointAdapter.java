/*
 * Feeds an expandable list of exam points. Each group is an ExamPointEntity, and its children come
 * from getChildPoints. Group and child rows show the name and a progress label built from
 * getUserNum and getNum, with the answered count colored by a ForegroundColorSpan. userId, read in
 * the constructor and again in setPoints, decides whether per-user counts are shown, and the
 * optional lockEntity from setLockEntity picks the group icon. setPoints does not notify
 * observers, so callers refresh the list themselves.
 */
package app.exam.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.lorvono.ydcharter.entitys.ExamPointEntity;
import com.lorvono.ydcharter.entitys.LockEntity;

import app.util.SpUtils;

import java.util.List;

/**
 * 考试考点展开适配器
 */
public class ExamPointAdapter extends BaseExpandableListAdapter {

    public Context context;
    public List<ExamPointEntity> points;
    /**
     * May stay null, in which case getGroupView falls back to the expand or collapse arrow.
     */
    public LockEntity lockEntity;
    /**
     * An empty or null value is treated as no user. Children then show 0/total, and groups show
     * fixed labels without per-user counts.
     */
    public String userId;

    public ExamPointAdapter(Context context, List<ExamPointEntity> point) {
        this.context = context;
        this.points = point;
        this.userId = (String) SpUtils.get(context, "userId", "");
    }

    public LockEntity getLockEntity() {
        return lockEntity;
    }

    public void setLockEntity(LockEntity lockEntity) {
        this.lockEntity = lockEntity;
    }

    public void setPoints(List<ExamPointEntity> point) {
        this.points = point;
        // userId is read again here so that a change to the stored value since construction
        // applies to the rebound rows.
        this.userId = (String) SpUtils.get(context, "userId", "");
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Assumes getChildPoints is non-null here. The list only asks for children when
        // getChildrenCount returned more than zero.
        return points.get(groupPosition).getChildPoints().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ExamPointViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ExamPointViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_question_section_child, parent, false);
            viewHolder.icon = convertView.findViewById(R.id.image);
            viewHolder.divider = convertView.findViewById(R.id.view);
            viewHolder.title = convertView.findViewById(R.id.name);
            viewHolder.progressText = convertView.findViewById(R.id.number);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ExamPointViewHolder) convertView.getTag();
        }
        List<ExamPointEntity> childList = points.get(groupPosition).getChildPoints();
        // The divider is hidden under the last child only. Both branches set visibility because a
        // recycled row keeps whatever state its previous position left.
        if (childPosition == childList.size() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        ExamPointEntity entity = childList.get(childPosition);
        int recommend = entity.getIsRecommend();
        // The marker icon shows only when getIsRecommend is exactly 1; any other value hides it.
        if (recommend == 1) {
            viewHolder.icon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.icon.setVisibility(View.GONE);
        }
        viewHolder.title.setText(entity.getName());
        // Without a user id the done count is always 0, whatever getUserNum holds.
        if (TextUtils.isEmpty(userId)) {
            viewHolder.progressText.setText("0/" + entity.getNum());
        } else {
            int userNum = entity.getUserNum();
            if (userNum > 0) {
                String str = userNum + "";
                viewHolder.progressText.setText(userNum + "/" + entity.getNum());
                // The label is set first and read back so the span builder starts from the exact
                // text, and the span covers only the digits of userNum. For example, userNum 12
                // and num 40 give "12/40", and the span [0, 2) colors "12" with color_main.
                SpannableStringBuilder style = new SpannableStringBuilder(viewHolder.progressText.getText().toString());
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_main)), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.progressText.setText(style);
            } else {
                // A zero or negative userNum is shown without color, for example "0/40".
                viewHolder.progressText.setText(userNum + "/" + entity.getNum());
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        List<ExamPointEntity> list = points.get(groupPosition).getChildPoints();
        // A null child list counts as zero children, so getChild is never reached for that group.
        if (list == null || list.size() <= 0) {
            return 0;
        } else {
            return list.size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return points.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null or empty points list yields no groups, so the adapter can be built before data
        // arrives.
        if (points == null || points.size() <= 0) {
            return 0;
        } else {
            return points.size();
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ExamPointViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ExamPointViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_question_section_group, parent, false);
            viewHolder.title = convertView.findViewById(R.id.name);
            viewHolder.progressText = convertView.findViewById(R.id.content);
            viewHolder.icon = convertView.findViewById(R.id.image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ExamPointViewHolder) convertView.getTag();
        }

        ExamPointEntity entity = points.get(groupPosition);
        viewHolder.title.setText(entity.getName());

        // When there is no user, the icon always follows the expand state. A group with no
        // questions is greyed, and its label is replaced.
        if (TextUtils.isEmpty(userId)) {
            viewHolder.progressText.setText("未开始答题");

            //icon状态
            if (isExpanded) {
                viewHolder.icon.setBackgroundResource(R.mipmap.course_up);
            } else {
                viewHolder.icon.setBackgroundResource(R.mipmap.course_down);
            }

            //题目是否为空
            if (entity.getNum() > 0) {
                viewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.color_4a));
            } else {
                viewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.color_9b));
                viewHolder.progressText.setText("考纲不要求");
            }
        } else {
            // Icon choice when a user is present: a null lockEntity gives the arrow. An empty
            // getH5Url with lockEntity.getNum above 0 gives curriculum_unlocked, and with getNum
            // of 0 or less gives the arrow. A non-empty getH5Url gives curriculum_unlocked
            // regardless of getNum. One lockEntity drives the icon of every group.
            if (lockEntity != null) {
                //题库解锁状态
                if (TextUtils.isEmpty(lockEntity.getH5Url())) {
                    if (lockEntity.getNum() > 0) {
                        viewHolder.icon.setBackgroundResource(R.mipmap.curriculum_unlocked);
                    } else {
                        if (isExpanded) {
                            viewHolder.icon.setBackgroundResource(R.mipmap.course_up);
                        } else {
                            viewHolder.icon.setBackgroundResource(R.mipmap.course_down);
                        }
                    }
                } else {
                    viewHolder.icon.setBackgroundResource(R.mipmap.curriculum_unlocked);
                }
            } else {
                if (isExpanded) {
                    viewHolder.icon.setBackgroundResource(R.mipmap.course_up);
                } else {
                    viewHolder.icon.setBackgroundResource(R.mipmap.course_down);
                }
            }

            //题库是否有题
            int questionNum = entity.getNum();
            int userNum = entity.getUserNum();
            // Title color is set in every branch because group rows are recycled too.
            if (questionNum > 0) {  //有题
                viewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.color_4a));
                if (userNum > 0) {  //有做题数
                    String str = userNum + "";
                    viewHolder.progressText.setText("已做  " + userNum + "/" + questionNum);
                    SpannableStringBuilder builder = new SpannableStringBuilder(viewHolder.progressText.getText().toString());
                    ForegroundColorSpan greenSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_main));
                    // The prefix before the count is four characters (two characters, then two
                    // spaces), so the span starts at index 4. For example, userNum 7 and
                    // questionNum 30 give the prefix plus "7/30", and the span [4, 5) colors "7".
                    builder.setSpan(greenSpan, 4, str.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.progressText.setText(builder);
                } else {
                    viewHolder.progressText.setText("未开始答题");
                }
            } else {
                // A group with no questions is greyed even when userNum is positive.
                viewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.color_9b));
                viewHolder.progressText.setText("考纲不要求");
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which shift when points is replaced.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the views of either row type. Group rows fill title, progressText and icon from
     * item_question_section_group; child rows also fill divider, and their progress view has a
     * different id.
     */
    public class ExamPointViewHolder {

        public ImageView extraIcon;
        public ImageView icon;
        public TextView detailText;
        public TextView summaryText;
        public TextView extraText;
        public TextView subtitle;
        public TextView title;
        public TextView progressText;
        public View divider;
    }
}
