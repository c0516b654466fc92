/*
 * Supplies an ExpandableListView with downloaded courses as groups and each course's finished
 * downloads as children, both drawn from the single `groups` list. Group rows show the course
 * name, a lesson count from getChildrenCount, an expanded or collapsed indicator and, in select
 * mode, a checkbox image. Child rows show title, formatted duration and size in megabytes, plus
 * their own checkbox. Selection state is not kept here: the caller supplies `selectMode`, a
 * per-group flag list and the selected vid list, and each bind reads them. Rows are recycled
 * through ExpandableViewHolder, which is stored as the row view's tag.
 */
package app.download.expand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.DownloadEntity;

import app.client.module.format.NumberFormatUtils;
import app.video.util.TimeUtils;

import java.util.List;

/**
 * 描述：已下载adapter
 */

public class DownloadExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Used only to get a LayoutInflater for the group and child layouts.
     */
    public Context context;

    /**
     * One entity per course; its getDownloadSuccessList() supplies that group's children. The list
     * is held by reference, not copied.
     */
    public List<DownloadEntity> groups;

    /**
     * Boxed flag that is unboxed in every bind, so it must not be set to null; when true, checkbox
     * images are shown on group and child rows.
     */
    public Boolean selectMode = false;

    /**
     * Read by group position in getGroupView; in select mode it needs a non-null entry for every
     * group index.
     */
    public List<Boolean> groupSelected;

    /**
     * A child is drawn as checked when its vid is in this list. It must be non-null whenever
     * select mode is on and child rows are bound.
     */
    public List<String> selectedVids;

    public DownloadExpandableAdapter(Context context, List<DownloadEntity> groups) {
        this.context = context;
        this.groups = groups;
    }

    public Boolean getSelectMode() {
        return selectMode;
    }

    /**
     * Like the other setters, this only swaps the reference; rows change on their next bind, for
     * example after notifyDataSetChanged.
     */
    public void setGroups(List<DownloadEntity> groups) {
        this.groups = groups;
    }

    public void setSelectMode(Boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setGroupSelected(List<Boolean> groupSelected) {
        this.groupSelected = groupSelected;
    }

    public void setSelectedVids(List<String> selectedVids) {
        this.selectedVids = selectedVids;
    }

    /**
     * Inflates a child row only when nothing is recycled and caches its four views in the holder
     * tag. It then binds the download at the given position of the group's success list.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ExpandableViewHolder holderChild;

        if (convertView == null) {
            holderChild = new ExpandableViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_download_child, parent, false);

            ExpandableViewHolder.setSelectImage(holderChild, convertView.findViewById(R.id.select_image));
            ExpandableViewHolder.setName(holderChild, convertView.findViewById(R.id.name));
            ExpandableViewHolder.setTime(holderChild, convertView.findViewById(butterknife.R.id.time));
            ExpandableViewHolder.setSize(holderChild, convertView.findViewById(R.id.allSize));
            convertView.setTag(holderChild);
        } else {
            holderChild = (ExpandableViewHolder) convertView.getTag();
        }

        // childPosition stays in range because getChildrenCount reports this same list's size.
        DownloadEntity download = groups.get(groupPosition).getDownloadSuccessList().get(childPosition);
        ExpandableViewHolder.getName(holderChild).setText(download.getTitle());

        //设置时长
        String duration = download.getDuration();
        // Duration is a string of seconds turned into milliseconds; "125.5" gives 125500. A
        // non-numeric string throws NumberFormatException.
        float dura = Float.parseFloat(duration);
        long l = (long) (dura * 1000);
        ExpandableViewHolder.getTime(holderChild).setText("时长 " + TimeUtils.formatDuration(l));

        //设置大小
        long size = download.getFileSize();
        // Casting before dividing keeps the fraction: 1572864 bytes gives 1.5, where integer
        // division would give 1.
        float mSize = (float) size / 1024 / 1024;
        ExpandableViewHolder.getSize(holderChild).setText("共 " + NumberFormatUtils.formatDecimal(1, mSize + "")  + "M");

        // Both branches set visibility and background on every bind, because a recycled row keeps
        // whatever state its previous item left.
        if (selectMode) {
            ExpandableViewHolder.getSelectImage(holderChild).setVisibility(View.VISIBLE);

            if (selectedVids.contains(download.getVid())) {
                ExpandableViewHolder.getSelectImage(holderChild).setBackgroundResource(R.mipmap.lesson_down_select);
            } else {
                ExpandableViewHolder.getSelectImage(holderChild).setBackgroundResource(R.mipmap.lesson_down_off);
            }

        } else {
            ExpandableViewHolder.getSelectImage(holderChild).setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null or empty success list yields 0, so such a group expands to nothing and its label
        // reads a count of 0.
        List<DownloadEntity> successList = groups.get(groupPosition).getDownloadSuccessList();
        return successList != null && successList.size() > 0 ? successList.size() : 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getDownloadSuccessList().get(childPosition);
    }

    /**
     * The id is the child's position, which is unique only within its group; hasStableIds returns
     * false, so ids are not relied on across changes.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getGroupCount() {
        // Null groups count as empty, so the list can be created before data arrives.
        return groups != null && groups.size() > 0 ? groups.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Builds or reuses a group row, then binds the course name, lesson count, expansion indicator
     * and selection state.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ExpandableViewHolder holderGroup;
        if (convertView == null) {
            holderGroup = new ExpandableViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_download_group, parent, false);
            ExpandableViewHolder.setSelectImage(holderGroup, convertView.findViewById(R.id.select_image));
            ExpandableViewHolder.setName(holderGroup, convertView.findViewById(R.id.name));
            ExpandableViewHolder.setContent(holderGroup, convertView.findViewById(com.xuexiang.xui.R.id.content));
            ExpandableViewHolder.setGroupImage(holderGroup, convertView.findViewById(com.czp.library.R.id.image));
            convertView.setTag(holderGroup);
        } else {
            holderGroup = (ExpandableViewHolder) convertView.getTag();
        }

        DownloadEntity download = groups.get(groupPosition);
        ExpandableViewHolder.getName(holderGroup).setText(download.getCourseName());
        // Counts through getChildrenCount, so a course with a null success list shows 0 instead of
        // failing.
        ExpandableViewHolder.getContent(holderGroup).setText("共" + getChildrenCount(groupPosition) + "节课程");

        //设置图片
        if (isExpanded) {
            // The indicator background is reset on every bind so a recycled row does not keep
            // another group's expanded state.
            ExpandableViewHolder.getGroupImage(holderGroup).setBackgroundResource(R.mipmap.lesson_loading_on);
        } else {
            ExpandableViewHolder.getGroupImage(holderGroup).setBackgroundResource(R.mipmap.lesson_loading_off);
        }

        if (selectMode) {
            ExpandableViewHolder.getSelectImage(holderGroup).setVisibility(View.VISIBLE);
            // The Boolean entry is unboxed, so a null entry or an index past the list's end
            // throws.
            if (groupSelected.get(groupPosition)) {
                ExpandableViewHolder.getSelectImage(holderGroup).setBackgroundResource(R.mipmap.lesson_down_select);
            } else {
                ExpandableViewHolder.getSelectImage(holderGroup).setBackgroundResource(R.mipmap.lesson_down_off);
            }
        } else {
            ExpandableViewHolder.getSelectImage(holderGroup).setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Shared by both row types. Group rows fill selectImage, nameText, contentText and groupImage;
     * child rows fill selectImage, nameText, timeText and sizeText; the rest stay null for that
     * row.
     */
    public static class ExpandableViewHolder {

        public ImageView selectImage;
        public TextView nameText;
        public TextView contentText;
        public ImageView groupImage;
        public TextView timeText;
        public TextView sizeText;

        /**
         * Each static setter stores the view in the holder and returns that same view.
         */
        public static ImageView setSelectImage(ExpandableViewHolder holder, ImageView image) {
            holder.selectImage = image;
            return image;
        }

        public static ImageView getSelectImage(ExpandableViewHolder holder) {
            return holder.selectImage;
        }

        public static TextView getName(ExpandableViewHolder holder) {
            return holder.nameText;
        }

        public static TextView setName(ExpandableViewHolder holder, TextView name) {
            holder.nameText = name;
            return name;
        }

        public static TextView getContent(ExpandableViewHolder holder) {
            return holder.contentText;
        }

        public static TextView setContent(ExpandableViewHolder holder, TextView content) {
            holder.contentText = content;
            return content;
        }

        public static ImageView getGroupImage(ExpandableViewHolder holder) {
            return holder.groupImage;
        }

        public static ImageView setGroupImage(ExpandableViewHolder holder, ImageView groupImage) {
            holder.groupImage = groupImage;
            return groupImage;
        }

        public static TextView getTime(ExpandableViewHolder holder) {
            return holder.timeText;
        }

        public static TextView setTime(ExpandableViewHolder holder, TextView time) {
            holder.timeText = time;
            return time;
        }

        public static TextView getSize(ExpandableViewHolder holder) {
            return holder.sizeText;
        }

        public static TextView setSize(ExpandableViewHolder holder, TextView size) {
            holder.sizeText = size;
            return size;
        }
    }

}
