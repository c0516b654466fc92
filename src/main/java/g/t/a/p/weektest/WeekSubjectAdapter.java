/*
 * Lists WeekTestEntity subjects by name and marks the one whose id equals selectedId with a
 * visible check image. The caller changes the data with setItems and the choice with
 * setSelectedId; neither redraws, so the caller must call notifyDataSetChanged afterwards. Row
 * views are recycled through a holder stored as the view's tag.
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

import java.util.List;

public class WeekSubjectAdapter extends BaseAdapter {

    public Context context;
    /**
     * Starts null, so no row shows a check mark until setSelectedId is called.
     */
    public String selectedId;
    public List<WeekTestEntity> items;

    public WeekSubjectAdapter(Context context, List<WeekTestEntity> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    public void setItems(List<WeekTestEntity> items) {
        this.items = items;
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
        SubjectViewHolder holder;
        if (convertView == null) {
            holder = new SubjectViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_week_subject, group, false);
            holder.titleView = convertView.findViewById(R.id.name);
            holder.checkView = convertView.findViewById(com.czp.library.R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (SubjectViewHolder) convertView.getTag();
        }
        holder.titleView.setText(items.get(position).getName());
        // equals is called on the item's id, so every item needs a non-null id; a null selectedId
        // simply matches no row.
        if (items.get(position).getId().equals(selectedId)) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            // Hiding the check explicitly matters because a recycled row may have shown it for an
            // earlier item.
            holder.checkView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class SubjectViewHolder {

        public TextView titleView;
        public ImageView checkView;
    }

}
