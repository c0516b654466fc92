/*
 * Supplies rows for a list of WeekTestEntity points, each showing a formatted name and a check
 * mark. A row's text colour comes from the item's isChoice value and whether it is in
 * selectedItems, and the check mark shows only for selected items. The caller swaps data through
 * setItems and setSelectedItems; neither setter calls notifyDataSetChanged, so the caller has to
 * for the list to redraw. Row views are recycled through a holder stored as each view's tag.
 */
package g.t.a.p.weektest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.WeekTestEntity;

import app.util.StringUtils;

import java.util.List;

public class PointChildAdapter extends BaseAdapter {

    /**
     * Picks which of the two colouring rules in getView applies; fixed by the constructor unless
     * reassigned through this public field.
     */
    public boolean multiChoice;
    public Context context;
    public List<WeekTestEntity> items;
    /**
     * Starts null and is read with contains in every getView call, so setSelectedItems must run
     * before the first row is drawn; matching relies on WeekTestEntity's equals.
     */
    public List<WeekTestEntity> selectedItems;

    public PointChildAdapter(Context context, List<WeekTestEntity> items, boolean multiChoice) {
        this.context = context;
        this.items = items;
        this.multiChoice = multiChoice;
    }

    public void setItems(List<WeekTestEntity> items) {
        this.items = items;
    }

    public void setSelectedItems(List<WeekTestEntity> items) {
        this.selectedItems = items;
    }

    @Override
    public int getCount() {
        // A null or empty list both give a count of zero, so the list shows no rows instead of
        // failing.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup group) {
        PointChildViewHolder holder;
        if (convertView == null) {
            holder = new PointChildViewHolder();
            // Inflated with attachToRoot false so the ListView can attach the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_week_point_child, group, false);
            holder.titleView = convertView.findViewById(com.xuexiang.xui.R.id.content);
            holder.checkView = convertView.findViewById(com.czp.library.R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (PointChildViewHolder) convertView.getTag();
        }
        holder.titleView.setText(StringUtils.formatText(items.get(position).getName()));
        WeekTestEntity item = items.get(position);
        // In multi-choice mode colour and check mark are independent: colour follows isChoice
        // alone (above -1 gives color_9b, otherwise color_4a) and the check mark follows selection
        // alone.
        if (multiChoice) {
            if (item.getIsChoice() > -1) {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.color_9b));
            } else {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.color_4a));
            }
            if (selectedItems.contains(item)) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setVisibility(View.GONE);
            }
        } else {
            // In single-choice mode a selected row always uses color_4a with the check mark, so an
            // item with isChoice 0 is color_9b when unselected but color_4a once picked; in
            // multi-choice mode it would stay color_9b.
            if (selectedItems.contains(item)) {
                holder.checkView.setVisibility(View.VISIBLE);
                holder.titleView.setTextColor(context.getResources().getColor(R.color.color_4a));
            } else {
                holder.checkView.setVisibility(View.GONE);
                if (item.getIsChoice() > -1) {
                    holder.titleView.setTextColor(context.getResources().getColor(R.color.color_9b));
                } else {
                    holder.titleView.setTextColor(context.getResources().getColor(R.color.color_4a));
                }
            }
        }
        return convertView;
    }

    public class PointChildViewHolder {

        public TextView titleView;
        public ImageView checkView;
    }
}
