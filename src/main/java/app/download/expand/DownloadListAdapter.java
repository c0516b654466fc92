/*
 * Binds a flat list of downloads to rows built from the same child layout used by the expandable
 * adapter. Each row shows the title and a formatted duration, plus a checkbox image in select
 * mode. As in the expandable adapter, the caller owns the selection state and passes in the mode
 * flag and the selected vid list. Rows are recycled through DownloadViewHolder, which is stored as
 * the view's tag.
 */
package app.download.expand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.DownloadEntity;

import app.video.util.TimeUtils;

import java.util.List;

public class DownloadListAdapter extends BaseAdapter {

    public Context context;

    /**
     * Held by reference; setItems replaces it without redrawing rows.
     */
    public List<DownloadEntity> items;

    /**
     * Unboxed in getView, so it must stay non-null.
     */
    public Boolean selectMode = false;

    public List<Boolean> groupSelected;

    /**
     * A row is drawn as checked when its vid is in this list; it must be non-null while select
     * mode is on.
     */
    public List<String> selectedVids;

    public DownloadListAdapter(Context context, List<DownloadEntity> items) {
        this.context = context;
        this.items = items;
    }

    public Boolean getSelectMode() {
        return selectMode;
    }

    public void setItems(List<DownloadEntity> items) {
        this.items = items;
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

    @Override
    public int getCount() {
        // A null list is treated as empty, so getView is not called until items exist.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow order, not identity.
        return position;
    }

    /**
     * Inflates only when no recycled view is passed, caching name, content and select views in the
     * tag; every call rebinds all three.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadViewHolder holderChild;

        if (convertView == null) {
            holderChild = new DownloadViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_download_child, parent, false);
            DownloadViewHolder.setSelectImage(holderChild, convertView.findViewById(R.id.select_image));
            DownloadViewHolder.setName(holderChild, convertView.findViewById(R.id.name));
            // In this adapter the content view shows the duration only, with no label and no size.
            DownloadViewHolder.setContent(holderChild, convertView.findViewById(com.xuexiang.xui.R.id.content));
            convertView.setTag(holderChild);
        } else {
            holderChild = (DownloadViewHolder) convertView.getTag();
        }

        DownloadEntity download = items.get(position);
        DownloadViewHolder.getName(holderChild).setText(download.getTitle());
        //设置时长
        String duration = download.getDuration();
        // The string is seconds; "90" becomes 90000 ms before formatting. Non-numeric input throws
        // NumberFormatException.
        float dura = Float.parseFloat(duration);
        long l = (long) (dura * 1000);
        DownloadViewHolder.getContent(holderChild).setText(TimeUtils.formatDuration(l));

        // Both visibility states are set explicitly because recycled rows keep their last state.
        if (selectMode) {
            DownloadViewHolder.getSelectImage(holderChild).setVisibility(View.VISIBLE);

            if (selectedVids.contains(download.getVid())) {
                DownloadViewHolder.getSelectImage(holderChild).setBackgroundResource(R.mipmap.lesson_down_select);
            } else {
                DownloadViewHolder.getSelectImage(holderChild).setBackgroundResource(R.mipmap.lesson_down_off);
            }

        } else {
            DownloadViewHolder.getSelectImage(holderChild).setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Only selectImage, nameText and contentText are filled by getView.
     */
    public static class DownloadViewHolder {
        public ImageView groupImage;
        public ImageView selectImage;
        public TextView nameText;
        public TextView contentText;

        public static ImageView setSelectImage(DownloadViewHolder holder, ImageView image) {
            holder.selectImage = image;
            return image;
        }

        public static ImageView getSelectImage(DownloadViewHolder holder) {
            return holder.selectImage;
        }

        public static TextView getName(DownloadViewHolder holder) {
            return holder.nameText;
        }

        public static TextView setName(DownloadViewHolder holder, TextView name) {
            holder.nameText = name;
            return name;
        }

        public static TextView getContent(DownloadViewHolder holder) {
            return holder.contentText;
        }

        public static TextView setContent(DownloadViewHolder holder, TextView content) {
            holder.contentText = content;
            return content;
        }
    }
}
