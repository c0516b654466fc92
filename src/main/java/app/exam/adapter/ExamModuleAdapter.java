/*
 * Backs an adapter view with one row per entry of two parallel arrays, iconIds for drawables and
 * titles for text. getView inflates item_exam_module only when no recycled view is passed in,
 * caches its image and text views in a ModuleViewHolder stored as the view tag, and then binds the
 * icon and title for the position.
 */
package app.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvono.ydcharter.R;

/**
 * 考试模块适配器
 */
public class ExamModuleAdapter extends BaseAdapter {

    public Context context;
    public int[] iconIds;
    public String[] titles;

    public ExamModuleAdapter(Context context, int[] iconIds, String[] titles) {
        this.context = context;
        this.iconIds = iconIds;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The row count comes from iconIds alone, so titles must be at least as long. With 4 icons
        // and 3 titles, getView throws ArrayIndexOutOfBoundsException at position 3.
        return iconIds.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ModuleViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ModuleViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exam_module, parent, false);
            ModuleViewHolder.setIcon(viewHolder, convertView.findViewById(R.id.image));
            ModuleViewHolder.setTitle(viewHolder, convertView.findViewById(R.id.content));
            // The holder is kept as the tag so a recycled row skips inflating and findViewById.
            // The else branch below relies on every view it gets having passed through here.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ModuleViewHolder) convertView.getTag();
        }

        // Both values are set on every call because a recycled row still shows the icon and text
        // of its previous position.
        ModuleViewHolder.getIcon(viewHolder).setBackgroundResource(iconIds[position]);
        ModuleViewHolder.getTitle(viewHolder).setText(titles[position]);

        return convertView;
    }

    /**
     * The static accessors read and write the two fields, and each setter returns the view it
     * stores.
     */
    public static class ModuleViewHolder {

        public ImageView icon;
        public TextView title;

        public static ImageView getIcon(ModuleViewHolder holder) {
            return holder.icon;
        }

        public static ImageView setIcon(ModuleViewHolder holder, ImageView icon) {
            return holder.icon = icon;
        }

        public static TextView getTitle(ModuleViewHolder holder) {
            return holder.title;
        }

        public static TextView setTitle(ModuleViewHolder holder, TextView title) {
            return holder.title = title;
        }
    }
}
