/*
 * Shows a string array in a list view, one inflated row per entry, with each row's TextView cached
 * in a view holder stored in the row's tag.
 */
package app.training.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvono.ydcharter.R;

public class StringListAdapter extends BaseAdapter {
    public Context context;
    public String[] items;

    public StringListAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Only swaps the array; the list redraws after the caller calls notifyDataSetChanged.
     */
    public void setItems(String[] items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null array yields zero rows, so getItem and getView are not reached with a null array.
        return items != null && items.length > 0 ? items.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when the array is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StringViewHolder holder;
        // A null convertView means a fresh row is inflated and its holder stored as a tag;
        // recycled rows reuse that holder instead of calling findViewById again.
        if (convertView == null) {
            holder = new StringViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_up_data, parent, false);
            StringViewHolder.setTextView(holder, convertView.findViewById(com.xuexiang.xui.R.id.content));
            convertView.setTag(holder);
        } else {
            holder = (StringViewHolder) convertView.getTag();
        }
        StringViewHolder.getTextView(holder).setText(items[position]);
        return convertView;
    }

    /**
     * Its static accessors only read and write the textView field.
     */
    public static class StringViewHolder {
        public TextView textView;

        public static TextView getTextView(StringViewHolder holder) {
            return holder.textView;
        }

        public static TextView setTextView(StringViewHolder holder, TextView textView) {
            holder.textView = textView;
            return textView;
        }
    }
}
