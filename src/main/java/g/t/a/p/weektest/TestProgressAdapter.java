/*
 * Shows one progress row per WeekTestEntity: a name, a progress bar and a done-over-total count.
 * The caller replaces the data with setItems, which does not redraw on its own, and rows are
 * recycled through a holder stored as the view's tag. The bar and the count are filled from
 * separate entity fields, so they can disagree if the entity's percent does not match its counts.
 */
package g.t.a.p.weektest;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.WeekTestEntity;

import java.util.List;

public class TestProgressAdapter extends BaseAdapter {

    public Context context;
    public List<WeekTestEntity> items;

    public TestProgressAdapter(Context context, List<WeekTestEntity> items) {
        this.context = context;
        this.items = items;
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
        ProgressViewHolder holder;
        if (convertView == null) {
            holder = new ProgressViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_test_progress, group, false);
            holder.name = convertView.findViewById(R.id.name);
            holder.progressBar = convertView.findViewById(R.id.progressBar);
            holder.progressText = convertView.findViewById(R.id.progress);
            convertView.setTag(holder);
        } else {
            holder = (ProgressViewHolder) convertView.getTag();
        }
        WeekTestEntity item = items.get(position);
        // The subject name wins when present; a null or empty subject name falls back to the
        // item's own name.
        if (TextUtils.isEmpty(item.getSubjectName())) {
            holder.name.setText(item.getName());
        } else {
            holder.name.setText(item.getSubjectName());
        }
        // The percent is passed straight to ProgressBar, which clamps it to the bar's range, so a
        // value above the maximum shows a full bar.
        holder.progressBar.setProgress(item.getPercent());
        // Builds the count by string concatenation, so 3 done of 10 gives "3/10".
        holder.progressText.setText(item.getUserDoPointNum() + "/" + item.getUserPointNum());
        return convertView;
    }

    public class ProgressViewHolder {

        public TextView name;
        public ProgressBar progressBar;
        public TextView progressText;
    }
}
