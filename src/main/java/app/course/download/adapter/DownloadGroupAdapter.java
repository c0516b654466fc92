/*
 * Groups a flat list of download rows into an expandable list: one group per distinct course id,
 * and one child per distinct parent id within that course. rebuildIndex derives every lookup
 * structure from the entities list. It runs in the constructor and in setEntities, so the getters
 * and view builders only read these structures. Group rows show the course's total row count;
 * child rows show how many distinct section ids share that parent.
 */
package app.course.download.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.DownloadEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadGroupAdapter extends BaseExpandableListAdapter {
    public Context                            context;
    public List<DownloadEntity>               entities;
    public List<String>                       courseIds         = new ArrayList<>();
    /**
     * All rows of each course, duplicates included. Its size is the number shown on the group row.
     */
    public Map<String, List<DownloadEntity>>  entitiesByCourse  = new HashMap<>();
    /**
     * Maps each parentId to the first row seen with it.
     */
    public Map<String, DownloadEntity>        firstByParent     = new HashMap<>();
    /**
     * For each course, the first row seen for each distinct parentId, in first-seen order. These
     * rows are the group's children.
     */
    public Map<String, List<DownloadEntity>>  sectionsByCourse  = new HashMap<>();
    /**
     * For each parentId, the first row seen for each distinct sectionId. It is keyed by parentId
     * alone, so rows of different courses that share a parentId land in one list.
     */
    public Map<String, List<DownloadEntity>>  countByParent     = new HashMap<>();

    public DownloadGroupAdapter(Context context, List<DownloadEntity> entities) {
        this.context = context;
        this.entities = entities;
        rebuildIndex();
    }

    public void rebuildIndex() {
        // Every structure is cleared first, so repeated calls rebuild from scratch instead of
        // adding to the previous index.
        courseIds.clear();
        entitiesByCourse.clear();
        firstByParent.clear();
        sectionsByCourse.clear();
        countByParent.clear();

        // Worked example with rows (c1,p1,s1), (c1,p1,s2), (c1,p2,s3), (c1,p1,s1). This gives
        // courseIds [c1], four rows for c1, sectionsByCourse c1 as [row1, row3], p1 with [row1,
        // row2] (row4 repeats s1) and p2 with [row3]. The group row shows 4, and the children show
        // 2 and 1.
        for (DownloadEntity e : entities) {
            String courseId = e.getCourseId();
            String parentId = e.getParentId();
            String sectionId = e.getSectionId();

            // The list keeps course ids in first-seen order, which sets the group order. The
            // linear contains check stops duplicates.
            if (!courseIds.contains(courseId)) {
                courseIds.add(courseId);
            }
            if (entitiesByCourse.get(courseId) == null) {
                entitiesByCourse.put(courseId, new ArrayList<>());
            }
            entitiesByCourse.get(courseId).add(e);

            if (!firstByParent.containsKey(parentId)) {
                firstByParent.put(parentId, e);
            }

            // A course's sections list is created holding its first row, so every course in
            // courseIds has at least one child.
            List<DownloadEntity> sections = sectionsByCourse.get(courseId);
            if (sections == null) {
                List<DownloadEntity> list = new ArrayList<>();
                list.add(e);
                sectionsByCourse.put(courseId, list);
            } else {
                // An entry is appended only when no entry of this course so far has its parentId.
                if (!hasParent(sections, parentId)) {
                    sections.add(e);
                }
            }

            List<DownloadEntity> children = countByParent.get(parentId);
            if (children == null) {
                List<DownloadEntity> list = new ArrayList<>();
                list.add(e);
                countByParent.put(parentId, list);
            } else {
                // An entry is appended only when no entry under this parent so far has its
                // sectionId.
                if (!hasSection(children, sectionId)) {
                    children.add(e);
                }
            }
        }
    }

    /**
     * TextUtils.equals treats two nulls as equal, so rows with null ids also count as duplicates
     * of one another.
     */
    private static boolean hasParent(List<DownloadEntity> list, String parentId) {
        for (DownloadEntity d : list) {
            if (TextUtils.equals(d.getParentId(), parentId)) return true;
        }
        return false;
    }

    private static boolean hasSection(List<DownloadEntity> list, String sectionId) {
        for (DownloadEntity d : list) {
            if (TextUtils.equals(d.getSectionId(), sectionId)) return true;
        }
        return false;
    }

    /**
     * The new list replaces the old one and the index is rebuilt. Adapter observers are not
     * notified here.
     */
    public void setEntities(List<DownloadEntity> datas) {
        this.entities = datas;
        rebuildIndex();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_course, parent, false);
            holder.nameView = convertView.findViewById(R.id.name);
            holder.contentView = convertView.findViewById(com.xuexiang.xui.R.id.content);
            holder.setArrow(convertView.findViewById(com.czp.library.R.id.image));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String courseId = courseIds.get(groupPosition);
        // Index 0 always exists, because each course's sections list starts with one row. The
        // course name is taken from that first row.
        DownloadEntity entity = sectionsByCourse.get(courseId).get(0);
        holder.nameView.setText(entity.getCourseName());

        // Counts every row of the course, including rows with repeated section ids.
        holder.contentView.setText("" + entitiesByCourse.get(courseId).size());

        if (isExpanded) holder.getArrow().setImageResource(R.mipmap.course_up);
        else holder.getArrow().setImageResource(R.mipmap.course_down);

        return convertView;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup
            parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_child_course, parent, false);
            holder.nameView = convertView.findViewById(R.id.name);
            holder.contentView = convertView.findViewById(com.xuexiang.xui.R.id.content);
            holder.bottomView = convertView.findViewById(R.id.bottomView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The children come from sectionsByCourse, so this local list shadows the entities field.
        // As in the other adapter, the bottom view is hidden only for the last child.
        List<DownloadEntity> entities = sectionsByCourse.get(courseIds.get(groupPosition));

        if (childPosition == entities.size() - 1) holder.bottomView.setVisibility(View.GONE);
        else holder.bottomView.setVisibility(View.VISIBLE);

        DownloadEntity entity = entities.get(childPosition);

        holder.nameView.setText(entity.getParentName());

        List<DownloadEntity> count = countByParent.get(entity.getParentId());

        // Shows the number of distinct section ids under this row's parentId, taken from
        // countByParent.
        holder.contentView.setText("" + count.size());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The group object is the course id string, not a row.
        return courseIds.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return sectionsByCourse.get(courseIds.get(groupPosition)).get(childPosition);
    }

    @Override
    public int getGroupCount() {
        return courseIds.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 when a course has no sections list, although rebuildIndex always creates one.
        String course = courseIds.get(groupPosition);
        List<DownloadEntity> list = sectionsByCourse.get(course);
        return (list != null && list.size() > 0) ? list.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Caches one row's views in its tag. The arrow is read and written through getArrow and
     * setArrow, and setArrow returns the view it stores.
     */
    public class ViewHolder {
        public TextView  nameView;
        public TextView  contentView;
        public ImageView arrow;
        public View      bottomView;

        public ImageView getArrow() {
            return arrow;
        }

        public ImageView setArrow(ImageView arrow) {
            this.arrow = arrow;
            return arrow;
        }
    }
}
