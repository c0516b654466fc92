/*
 * Renders review-task StudyItems as name cells in an AdapterView, colouring each background from
 * the item's own flags. getView reuses row views through a tagged ViewHolder, writes the name and
 * sets one background colour. Unlike the point list, the text colour is never changed, and an
 * item's neighbours play no part. The list is fixed at construction, since no setter is offered.
 */
package app.study.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvono.ydcharter.R;

import app.study.entity.StudyItem;

import java.util.List;

public class ReviewTaskAdapter extends BaseAdapter {

    public Context context;
    public List<StudyItem> items;

    public ReviewTaskAdapter(Context ctx, List<StudyItem> items) {
        this.context = ctx;
        this.items = items;
    }

    @Override
    public int getCount() {
        // Null or empty lists yield zero rows.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // Inflate once per new row view; recycled rows reuse the holder from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_item_review_task, parent, false);
            viewHolder.nameView = convertView.findViewById(R.id.name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        StudyItem mineItem = items.get(position);

        viewHolder.nameView.setText(mineItem.getName());

        // mutate() keeps the colour change local to this row; the background must be a
        // GradientDrawable or the cast fails.
        GradientDrawable nameViewBg = (GradientDrawable) viewHolder.nameView.getBackground().mutate();
        nameViewBg.setStroke(0, 0);

        // Done items take the main colour, which the favourite colour then overrides, so done and
        // favourite shows the orange-named colour. A favourite that is not done still gets the
        // plain muted colour.
        if (mineItem.isIsDo()) {
            nameViewBg.setColor(ContextCompat.getColor(context, R.color.color_main));
            if (mineItem.isIsFavorite()){
                nameViewBg.setColor(ContextCompat.getColor(context, R.color.color_f46f29));
            }
        } else {
            nameViewBg.setColor(ContextCompat.getColor(context, R.color.color_cf));
        }

        return convertView;
    }

    public class ViewHolder {

        public TextView nameView;

    }
}
