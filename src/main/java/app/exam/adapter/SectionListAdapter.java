/*
 * Feeds an expandable list of subjects as groups and their sections as children, both
 * SubjectSectionEntity objects, and shows per-row question counts. The form each row takes depends
 * on userId, read from SpUtils in each constructor and in setSectionList: an empty id gives a
 * not-started display, the read-only mode chosen by the two-argument constructor shows only
 * totals, and otherwise rows show answered over total with the answered part colored. Group rows
 * also consult lockMap, keyed by subject id plus lockKeySuffix, to show an unlocked icon in place
 * of the expand arrow. Recycled views are reused through a SectionViewHolder kept in the view tag.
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
import com.lorvono.ydcharter.entitys.LockEntity;
import com.lorvono.ydcharter.entitys.SubjectSectionEntity;

import app.util.SpUtils;

import java.util.List;
import java.util.Map;

/**
 * @Description 小节练习适配
 */
public class SectionListAdapter extends BaseExpandableListAdapter {
    /**
     * A null list makes getGroupCount report zero; other lookups index it directly.
     */
    public List<SubjectSectionEntity> sectionList;
    /**
     * May stay null, which leaves every group on the arrow icon; it is only read when readOnly is
     * false and userId is non-empty.
     */
    public Map<String, LockEntity> lockMap;//解锁章节map
    /**
     * Only the two-argument constructor sets this; when true, rows show just the getNum total and
     * lockMap is never read.
     */
    public boolean readOnly = false;//是否只显示数量
    public Context context;
    /**
     * Read from SpUtils with "" as the default; an empty value switches every row to the
     * not-started display, whatever readOnly says.
     */
    public String userId;
    /**
     * Appended to the subject id to build lockMap keys, so subject 12 with suffix "_a" looks up
     * "12_a". The read-only constructor leaves it null, but that path never builds a key.
     */
    public String lockKeySuffix;

    /**
     * 构造函数
     *
     * @param context
     * @param sectionList
     */
    public SectionListAdapter(Context context, List<SubjectSectionEntity> sectionList, String lockKeySuffix) {
        this.context = context;
        this.sectionList = sectionList;
        this.lockKeySuffix = lockKeySuffix;
        // userId is cached here and reread only in setSectionList, so a change in the stored value
        // shows up after new data is set.
        userId = (String) SpUtils.get(context,
                "userId", "");
    }


    /**
     * 构造函数（只显示数量）
     *
     * @param context
     * @param sectionList
     */
    public SectionListAdapter(Context context, List<SubjectSectionEntity> sectionList) {
        this.context = context;
        this.sectionList = sectionList;
        this.readOnly = true;
        userId = (String) SpUtils.get(context,
                "userId", "");
    }

    /**
     * Also refreshes the cached userId so the next bind uses the current stored value; no notify
     * call is made here.
     */
    public void setSectionList(List<SubjectSectionEntity> sectionList) {
        this.sectionList = sectionList;
        userId = (String) SpUtils.get(context,
                "userId", "");
    }

    public void setLockMap(Map<String, LockEntity> lockMap) {
        this.lockMap = lockMap;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return sectionList.get(groupPosition).getChildSections().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids come from the section entity and group ids from the subject id, but
        // hasStableIds still reports false.
        return sectionList.get(groupPosition).getChildSections().get(childPosition).getId();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        SectionViewHolder holder;
        View view;
        // Child rows cache only the name and count views; imageView stays null in their holder.
        if (convertView == null) {
            holder = new SectionViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_question_zhenti_child, parent, false);
            holder.setNameView(view.findViewById(R.id.name));
            holder.setCountView(view.findViewById(R.id.number));
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SectionViewHolder) convertView.getTag();
        }
        SubjectSectionEntity sectionEntity = sectionList.get(groupPosition).getChildSections().get(childPosition);
        holder.getNameView().setText(sectionEntity.getName());
        // With no user id, a section with num 8 shows "0/8" in color_4a, while a section with num
        // 0 greys its name with color_9b and clears the count. In read-only mode only the total,
        // such as "8", is shown.
        int num = sectionEntity.getNum();
        if (TextUtils.isEmpty(userId)) {
            if (num > 0) {
                holder.getNameView().setTextColor(ContextCompat.getColor(context, R.color.color_4a));
                holder.getCountView().setText("0/" + num);
            } else {
                holder.getNameView().setTextColor(ContextCompat.getColor(context, R.color.color_9b));
                holder.getCountView().setText("");
            }
        } else {
            if (readOnly) {
                holder.getCountView().setText(sectionEntity.getNum() + "");
            } else {
                if (num > 0) {
                    int userNum = sectionEntity.getUserNum();
                    holder.getNameView().setTextColor(ContextCompat.getColor(context, R.color.color_4a));
                    holder.getCountView().setText(userNum + "/" + num);
                    // For userNum 3 and num 8 the text is "3/8", and the span covers the first
                    // "3".length() = 1 character, coloring only the answered count with
                    // color_main; for 12/40 the span covers two characters. With userNum 0 the
                    // plain text stays.
                    if (userNum > 0) {
                        String replace = userNum + "";
                        SpannableStringBuilder style = new SpannableStringBuilder(holder.getCountView().getText()
                                .toString());
                        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_main)), 0,
                                replace.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.getCountView().setText(style);
                    }
                } else {
                    holder.getNameView().setTextColor(ContextCompat.getColor(context, R.color.color_9b));
                    holder.getCountView().setText("");
                }
            }
        }
        return view;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        List<SubjectSectionEntity> children = sectionList.get(groupPosition).getChildSections();
        // A null or empty section list counts as zero, so such a subject expands to no rows.
        return children != null && children.size() > 0 ? children.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return sectionList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return sectionList != null && sectionList.size() > 0 ? sectionList.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return sectionList.get(groupPosition).getSubjectId();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final View view;
        SectionViewHolder holder;
        if (convertView == null) {
            holder = new SectionViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_question_zhenti_group, parent, false);
            holder.setNameView(view.findViewById(R.id.name));
            holder.setCountView(view.findViewById(com.xuexiang.xui.R.id.content));
            holder.setImageView(view.findViewById(com.czp.library.R.id.image));
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SectionViewHolder) convertView.getTag();
        }
        SubjectSectionEntity entity = sectionList.get(groupPosition);
        Long subjectId = entity.getSubjectId();
        holder.getNameView().setText(entity.getSubjectName());
        // Group rows follow the same order of checks as child rows: empty userId first, then
        // readOnly, then the full progress display with the lock lookup.
        if (TextUtils.isEmpty(userId)) {
            holder.getCountView().setText("未开始答题");
            setGroupBackground(isExpanded, holder);
        } else {
            if (readOnly) {
                setGroupBackground(isExpanded, holder);
                holder.getCountView().setText(entity.getNum() + "");
            } else {
                // When the key is found, an entry with a non-empty H5Url, or with an empty H5Url
                // and num above zero, shows curriculum_unlocked in place of the arrow. A missing
                // key, a num of zero or less, or a null lockMap keeps the expand arrow.
                LockEntity lockEntity = null;
                if (lockMap != null) {
                    String key = subjectId + lockKeySuffix;
                    if (lockMap.containsKey(key)) {
                        lockEntity = lockMap.get(key);
                    }
                    if (lockEntity != null) {
                        if (TextUtils.isEmpty(lockEntity.getH5Url())) {
                            if (lockEntity.getNum() > 0) {
                                holder.getImageView().setBackgroundResource(R.mipmap.curriculum_unlocked);
                            } else {
                                setGroupBackground(isExpanded, holder);
                            }
                        } else {
                            holder.getImageView().setBackgroundResource(R.mipmap.curriculum_unlocked);
                        }
                    } else {
                        setGroupBackground(isExpanded, holder);
                    }
                } else {
                    setGroupBackground(isExpanded, holder);
                }
                // The group count uses the same answered-over-total coloring as the child rows, so
                // 5 of 20 colors only the "5".
                int userNum = entity.getUserNum();
                holder.getCountView().setText(userNum + "/" + entity.getNum());
                if (userNum > 0) {
                    String replace = userNum + "";
                    SpannableStringBuilder style = new SpannableStringBuilder(holder.getCountView().getText()
                            .toString());
                    style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_main)), 0,
                            replace.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.getCountView().setText(style);
                }
            }
        }
        return view;
    }

    /**
     * 设置Group的底层图片
     *
     * @param isExpanded
     * @param holder
     */
    private void setGroupBackground(boolean isExpanded, SectionViewHolder holder) {
        if (isExpanded) {
            holder.getImageView().setBackgroundResource(R.mipmap.course_up);
        } else {
            holder.getImageView().setBackgroundResource(R.mipmap.course_down);
        }
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Group rows fill all three fields, while child rows fill only nameView and countView.
     */
    public class SectionViewHolder {
        public TextView nameView;
        public TextView countView;
        public ImageView imageView;

        public TextView getNameView() {
            return nameView;
        }

        public TextView setNameView(TextView childFavouriteNameView) {
            this.nameView = childFavouriteNameView;
            return childFavouriteNameView;
        }

        public TextView getCountView() {
            return countView;
        }

        public TextView setCountView(TextView textView) {
            this.countView = textView;
            return textView;
        }

        public ImageView getImageView() {
            return imageView;
        }

        public ImageView setImageView(ImageView imageView) {
            this.imageView = imageView;
            return imageView;
        }
    }


}
