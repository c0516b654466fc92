/*
 * Binds a two-level list of subject sections to an expandable list: groups are the `sections`
 * entries and children are each group's `getChildSections()`. Both row kinds reuse inflated views
 * through a `ViewHolder` kept in the view tag. A cached `userId` from `SpUtils` picks between a
 * not-started display and a progress display, where the `userNum` part of "userNum/total" is
 * tinted with `color_main`. `lockMap`, supplied later through `setLockMap`, only changes group
 * icons. Neither `updateSections` nor `setLockMap` calls `notifyDataSetChanged`, so new data shows
 * only once the list redraws.
 */
package app.exam.adapter3;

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
import com.lorvono.ydcharter.entitys.LockEntity;
import com.lorvono.ydcharter.entitys.SubjectSectionEntity;

import app.util.SpUtils;

import java.util.List;
import java.util.Map;

public class SubjectExpandableAdapter extends BaseExpandableListAdapter {
    public Context context;// 上下文
    public List<SubjectSectionEntity> sections;// 数据源
    public String userId;// 用户Id
    /**
     * Stays null until `setLockMap` is called; while null, every logged-in group shows the plain
     * expand arrow.
     */
    public Map<String, LockEntity> lockMap = null;// 科目模块锁定map
    /**
     * Appended to a group's subjectId to form the `lockMap` key, so the same adapter can read
     * different lock entries depending on the suffix passed in.
     */
    public String lockKeySuffix;// 锁定Map模块后缀

    public SubjectExpandableAdapter(Context context, List<SubjectSectionEntity> sections, final String lockKeySuffix) {
        this.context = context;
        this.sections = sections;
        this.lockKeySuffix = lockKeySuffix;
        // `userId` is read once here; a later login or logout is picked up only when
        // `updateSections` runs again.
        this.userId = (String) SpUtils.get(context, "userId", "");
    }

    /**
     * Only group rows bind `iconView`, so this must be called with a group holder; a child
     * holder's `iconView` is null.
     */
    private void setIndicator(boolean isExpanded, ViewHolder holder) {
        if (isExpanded) {
            ViewHolder.getIconView(holder).setBackgroundResource(R.mipmap.course_up);
        } else {
            ViewHolder.getIconView(holder).setBackgroundResource(R.mipmap.course_down);
        }
    }

    /**
     * Swaps the list reference and re-reads `userId`, so the empty or non-empty user state is
     * refreshed together with the data.
     */
    public void updateSections(List<SubjectSectionEntity> sections) {
        this.sections = sections;
        this.userId = (String) SpUtils.get(context, "userId", "");
    }

    /**
     * 设置科目下模块锁定显示
     */
    public void setLockMap(Map<String, LockEntity> lockMap) {
        this.lockMap = lockMap;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return sections.get(groupPosition).getChildSections().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches `hasStableIds()` returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when the list has no recycled view; the holder caches the
        // name and content views so later binds skip `findViewById`.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_question_subject_child, parent, false);
            ViewHolder.setNameView(holder, convertView.findViewById(R.id.name));
            ViewHolder.setContentView(holder, convertView.findViewById(com.xuexiang.xui.R.id.content));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SubjectSectionEntity entity = sections.get(groupPosition).getChildSections().get(childPosition);
        ViewHolder.getNameView(holder).setText(entity.getName());
        int total = entity.getNum();
        // Every branch below sets both the name colour and the content text, so a recycled row
        // never keeps values from a previous child.
        if (TextUtils.isEmpty(userId)) {
            // Without a user, a child with `total` 12 reads "0/12" in `color_4a`, while a child
            // with `total` 0 gets `color_9b` and empty content.
            if (total > 0) {
                ViewHolder.getNameView(holder).setTextColor(ContextCompat.getColor(context, R.color.color_4a));
                ViewHolder.getContentView(holder).setText("0/" + total);
            } else {
                ViewHolder.getNameView(holder).setTextColor(ContextCompat.getColor(context, R.color.color_9b));
                ViewHolder.getContentView(holder).setText("");
            }
        } else {
            if (total > 0) {
                int userNum = entity.getUserNum();
                ViewHolder.getNameView(holder).setTextColor(ContextCompat.getColor(context, R.color.color_4a));
                // A plain `setText` here also clears any span left on a recycled row when
                // `userNum` is 0.
                ViewHolder.getContentView(holder).setText(userNum + "/" + total);

                if (userNum > 0) {
                    String temp = userNum + "";
                    // The builder is rebuilt from the text just set, and the span covers only the
                    // leading digits: `userNum` 15 with `total` 40 gives "15/40", with characters
                    // 0 to 2 coloured.
                    SpannableStringBuilder builder = new SpannableStringBuilder(ViewHolder.getContentView(holder).getText().toString());
                    //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_main));
                    builder.setSpan(redSpan, 0, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ViewHolder.getContentView(holder).setText(builder);
                }
            } else {
                ViewHolder.getNameView(holder).setTextColor(ContextCompat.getColor(context, R.color.color_9b));
                ViewHolder.getContentView(holder).setText("");
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<SubjectSectionEntity> childSections = sections.get(groupPosition).getChildSections();
        // A null or empty child list both report 0, so `getChild` is never reached for such a
        // group.
        return childSections != null && childSections.size() > 0 ? childSections.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return sections.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null `sections` list reports no groups instead of throwing.
        return sections != null && sections.size() > 0 ? sections.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_question_subject_group, parent, false);
            ViewHolder.setNameView(holder, convertView.findViewById(R.id.name));
            ViewHolder.setContentView(holder, convertView.findViewById(com.xuexiang.xui.R.id.content));
            // Only group rows bind `iconView`, taking the view id from a library R class.
            ViewHolder.setIconView(holder, convertView.findViewById(com.czp.library.R.id.image));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SubjectSectionEntity entity = sections.get(groupPosition);
        ViewHolder.getNameView(holder).setText(entity.getSubjectName());

        // Without a user, the group shows the fixed not-started label and the expand arrow, and
        // `lockMap` is ignored.
        if (TextUtils.isEmpty(userId)) {
            ViewHolder.getContentView(holder).setText("未开始答题");

            setIndicator(isExpanded, holder);
        } else {
            // The icon shows `curriculum_unlocked` when the keyed `LockEntity` has a non-empty H5
            // url, or an empty url with `num` above 0. A missing key, a null entry, or `num` of 0
            // or less falls back to the expand arrow. Every path sets the icon, so recycled rows
            // stay correct.
            if (lockMap != null) {
                // For example, subjectId "7" with suffix "X" looks up key "7X".
                String key = entity.getSubjectId() + lockKeySuffix;

                if (lockMap.containsKey(key)) {
                    LockEntity lockEntity = lockMap.get(key);

                    if (lockEntity != null) {
                        String url = lockEntity.getH5Url();

                        if (TextUtils.isEmpty(url)) {
                            int lockNum = lockEntity.getNum();

                            if (lockNum > 0) {
                                ViewHolder.getIconView(holder).setBackgroundResource(R.mipmap.curriculum_unlocked);
                            } else {
                                setIndicator(isExpanded, holder);
                            }
                        } else {
                            ViewHolder.getIconView(holder).setBackgroundResource(R.mipmap.curriculum_unlocked);
                        }
                    } else {
                        setIndicator(isExpanded, holder);
                    }
                } else {
                    setIndicator(isExpanded, holder);
                }
            } else {
                setIndicator(isExpanded, holder);
            }

            int userNum = entity.getUserNum();
            // Unlike child rows, the group always shows "userNum/num" here, even when `num` is 0
            // (for example "0/0").
            ViewHolder.getContentView(holder).setText(userNum + "/" + entity.getNum());

            // The same leading-digit tint as in child rows: `userNum` 3 colours only the "3" of
            // "3/10".
            if (userNum > 0) {
                String temp = userNum + "";
                SpannableStringBuilder builder = new SpannableStringBuilder(ViewHolder.getContentView(holder).getText().toString());
                //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_main));
                builder.setSpan(redSpan, 0, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ViewHolder.getContentView(holder).setText(builder);
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Group and child ids are positions, so they are not stable across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child click events reach the list's child click listener.
        return true;
    }


    /**
     * Static getters and setters wrap the three public fields, and each setter returns the view it
     * stored. Child holders leave `iconView` null.
     */
    public static class ViewHolder {
        public TextView nameView;
        public TextView contentView;
        public ImageView iconView;

        public static TextView getNameView(ViewHolder holder) {
            return holder.nameView;
        }

        public static TextView setNameView(ViewHolder holder, TextView nameView) {
            holder.nameView = nameView;
            return nameView;
        }

        public static TextView getContentView(ViewHolder holder) {
            return holder.contentView;
        }

        public static TextView setContentView(ViewHolder holder, TextView contentView) {
            holder.contentView = contentView;
            return contentView;
        }

        public static ImageView getIconView(ViewHolder holder) {
            return holder.iconView;
        }

        public static ImageView setIconView(ViewHolder holder, ImageView iconView) {
            holder.iconView = iconView;
            return iconView;
        }
    }
}
