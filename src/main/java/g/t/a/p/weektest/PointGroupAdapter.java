/*
 * Draws the group column of the week-test point picker: each row shows a formatted name, and the
 * row at selectedPosition gets white on both its title and its right edge view, while other rows
 * get color_f0f5f7 and color_c8. Row views are recycled through a holder stored as the view's tag,
 * and both colours are set on every bind so a reused row never keeps a stale highlight.
 */
package g.t.a.p.weektest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.WeekTestEntity;

import app.util.StringUtils;

import java.util.List;

public class PointGroupAdapter extends BaseAdapter {

    public Context context;
    public List<WeekTestEntity> items;

    /**
     * Starts at 0, so the first row is highlighted before any selection is made; a value outside
     * the list highlights nothing.
     */
    public int selectedPosition = 0;

    public PointGroupAdapter(Context context, List<WeekTestEntity> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Only records the index; the caller must call notifyDataSetChanged for the highlight to move.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        // A null or empty list both give a count of zero.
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
        PointGroupViewHolder holder;
        if (convertView == null) {
            holder = new PointGroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_week_point_group, group, false);
            holder.titleView = convertView.findViewById(com.xuexiang.xui.R.id.content);
            holder.rightView = convertView.findViewById(R.id.rightView);
            convertView.setTag(holder);
        } else {
            holder = (PointGroupViewHolder) convertView.getTag();
        }
        holder.titleView.setText(StringUtils.formatText(items.get(position).getName()));
        // Both branches set both backgrounds; dropping either would let a recycled row carry the
        // previous row's colours.
        if (selectedPosition == position) {
            holder.titleView.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.rightView.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.titleView.setBackgroundColor(context.getResources().getColor(R.color.color_f0f5f7));
            holder.rightView.setBackgroundColor(context.getResources().getColor(R.color.color_c8));
        }
        return convertView;
    }

    public class PointGroupViewHolder {

        public TextView titleView;
        public View rightView;
    }
}
