/*
 * Backs an expandable list in which each course is a group row and its sections are child rows,
 * both read from the courses list. Group rows are styled by the course's class hour. loadDownloads
 * must be called with a course id to fill downloadMap, keyed by section id, from the database rows
 * of the current app type with status 0. That same map is handed to the OnDownClickListener, so
 * the listener and the adapter share one instance.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.CourseEntity;
import com.lorvono.ydcharter.entitys.DownloadEntity;
import com.lorvono.ydcharter.greendao.DownloadEntityDao;

import app.database.DatabaseManager;
import app.util.SpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseDownloadAdapter extends BaseExpandableListAdapter {
    public Context                     context;
    public List<CourseEntity>          courses;
    /**
     * Set through setOnDownClickListener; when it is null, download clicks do nothing.
     */
    public OnDownClickListener         downClickListener;
    public String                      courseId;
    /**
     * Maps a section id to its download row. It is cleared and refilled only by loadDownloads.
     */
    public Map<String, DownloadEntity> downloadMap = new HashMap<>();

    public CourseDownloadAdapter(Context context, List<CourseEntity> courses) {
        this.context = context;
        this.courses = courses;
    }

    public void setCourses(List<CourseEntity> datas) {
        this.courses = datas;
    }

    /**
     * Always clears the map first, so an empty or null courseId leaves it empty rather than
     * holding entries for the previous course.
     */
    public void loadDownloads(String courseId) {
        this.courseId = courseId;
        downloadMap.clear();
        if (!TextUtils.isEmpty(courseId)) {
            // The app type comes from shared preferences and falls back to "charterwest" when
            // unset, so rows saved under another type are not matched.
            String                  type      = (String) SpUtils.get(context, "appType", "charterwest");
            // The three greenDAO conditions are combined with AND: app type, this course id, and
            // status equal to 0.
            List<DownloadEntity>    downloads = DatabaseManager.getInstance().getSession().getDownloadEntityDao().queryBuilder().where(DownloadEntityDao.Properties.AppType.eq(type), DownloadEntityDao.Properties.CourseId.eq(courseId), DownloadEntityDao.Properties.Status.eq(0)).build().list();
            if (downloads != null && downloads.size() > 0) {
                for (DownloadEntity downloadObject : downloads) {
                    // The map is keyed by section id, so if two rows share a section id, the later
                    // one in the list replaces the earlier.
                    downloadMap.put(downloadObject.getSectionId(), downloadObject);
                }
            }
        }
    }

    @Override
    public int getGroupCount() {
        // Returns 0 for both a null and an empty list, so the list can be shown before any courses
        // are set.
        return (courses != null && courses.size() > 0) ? courses.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 when the course entry or its section list is null, so such a group has no
        // children.
        CourseEntity course = courses.get(groupPosition);
        if (course != null) {
            List<CourseEntity> children = course.getCourseSections();
            return (children != null && children.size() > 0) ? children.size() : 0;
        } else return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return courses.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return courses.get(groupPosition).getCourseSections().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which matches hasStableIds returning false.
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

    @SuppressLint("SetTextI18n")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a new row inflates the layout and stores a ViewHolder in its tag,
        // while a reused row reads the holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_course, parent, false);
            holder.titleView = convertView.findViewById(R.id.name);
            holder.contentView = convertView.findViewById(com.xuexiang.xui.R.id.content);
            holder.groupIcon = convertView.findViewById(com.czp.library.R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleView.setText(courses.get(groupPosition).getName());
        int classHour = courses.get(groupPosition).getClassHour();

        // Both branches set the icon visibility, both text colors and the text. A recycled row may
        // come from the other case, so leaving any of these unset would keep the previous row's
        // look. For example, a row first drawn with classHour 0 has its icon GONE and needs
        // VISIBLE again when reused for a course with classHour 3.
        if (classHour > 0) {
            holder.groupIcon.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.color_4a));
            holder.contentView.setTextColor(ContextCompat.getColor(context, R.color.color_4a));
            holder.contentView.setText(classHour + "课程");

            // The arrow image follows the expanded state and is redrawn on every call.
            if (isExpanded) holder.groupIcon.setImageResource(R.mipmap.course_up);
            else holder.groupIcon.setImageResource(R.mipmap.course_down);

        } else {
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.color_9b));
            holder.contentView.setTextColor(ContextCompat.getColor(context, R.color.color_9b));
            holder.groupIcon.setVisibility(View.GONE);
            holder.contentView.setText("敬请期待");
        }


        return convertView;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_child_course, parent, false);
            holder.titleView = convertView.findViewById(R.id.name);
            holder.contentView = convertView.findViewById(com.xuexiang.xui.R.id.content);
            holder.bottomView = convertView.findViewById(R.id.bottomView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        List<CourseEntity> children = courses.get(groupPosition).getCourseSections();

        // The bottom view is hidden only for the last section. With 3 sections, position 2 hides
        // it and positions 0 and 1 show it. Both cases are set because the row may be recycled.
        if (childPosition == children.size() - 1) holder.bottomView.setVisibility(View.GONE);
        else holder.bottomView.setVisibility(View.VISIBLE);
        final CourseEntity courseObject = children.get(childPosition);
        holder.titleView.setText(courseObject.getName());
        holder.contentView.setText(courseObject.getClassHour() + "课程");
        return convertView;
    }

    private void bindDownloadState(ViewHolder holder, CourseEntity courseObject) {
        if (downloadMap.containsKey(courseObject.getId())) {
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setImageResource(R.mipmap.download_complete);
            //下载已经完成，点击不做任何处理
            holder.clickArea.setOnClickListener(v -> {

            });
        } else {
            holder.clickArea.setClickable(true);
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setImageResource(R.mipmap.download_conduct);
            holder.clickArea.setOnClickListener(v -> {
                if (downClickListener != null) {
                    downClickListener.onDownload2(courseObject, holder.clickArea, holder.statusIcon, downloadMap);
                }
            });
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The callback receives the section, its click area, its status icon and the adapter's live
     * downloadMap, so the callback can update that map and the row's icon itself.
     */
    public interface OnDownClickListener {
        void onDownload2(CourseEntity course, RelativeLayout clickArea, ImageView stateImage, Map<String, DownloadEntity> downLoadList);
    }

    public void setOnDownClickListener(OnDownClickListener listener) {
        downClickListener = listener;
    }

    /**
     * Holds the view lookups of one row, kept in the row's tag. Group rows fill titleView,
     * contentView and groupIcon; child rows fill titleView, contentView and bottomView.
     */
    public class ViewHolder {
        public ImageView        groupIcon;
        public TextView         titleView;
        public TextView         contentView;
        public View             bottomView;
        public ImageView        statusIcon;
        public RelativeLayout   clickArea;
        public LinearLayout     container;
        public TextView         nameView;
        public ImageView        arrowIcon;
        public TextView         subtitleView;
    }
}
