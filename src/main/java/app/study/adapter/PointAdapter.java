/*
 * Supplies a list of StudyItem cells to an AdapterView, showing each item's name on a background
 * whose colour marks progress. getView reuses row views through a ViewHolder kept in the view's
 * tag, writes the name, then picks colours from the item's isDo flag and from its predecessor's.
 * An item is highlighted when it is done, when it is first, or when the item just before it is
 * done; every other item is muted. setItems swaps the list without notifying, so the caller must
 * ask the adapter to refresh.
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

public class PointAdapter extends BaseAdapter {

    public Context context;
    public List<StudyItem> items;

    public PointAdapter(Context ctx,List<StudyItem> items){
        this.context = ctx;
        this.items = items;
    }

    public void setItems(List<StudyItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero rows, so the view asks for no items before setItems
        // supplies one.
        if(items!=null&&items.size()>0){
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // No null or range check; valid only for positions below getCount().
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change when setItems
        // replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // Inflate and look up the TextView only for a fresh row; a recycled row brings its holder
        // back through getTag.
        if (convertView==null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_study_home_point,parent,false);
            viewHolder.nameView =convertView.findViewById(R.id.name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        StudyItem mineItem = items.get(position);

        boolean isDone = mineItem.isIsDo();

        viewHolder.nameView.setText(mineItem.getName());

        // mutate() gives this row its own drawable state, so recolouring it does not leak into
        // other views sharing the same background; the cast requires the layout's background for
        // R.id.name to be a GradientDrawable.
        GradientDrawable nameViewBg = (GradientDrawable) viewHolder.nameView.getBackground().mutate();
        nameViewBg.setStroke(0, 0);

        if (isDone) {
            nameViewBg.setColor(ContextCompat.getColor(context, R.color.color_main));
            viewHolder.nameView.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            // Example with isDo flags [false, true, false, false]: row 0 is highlighted as first,
            // row 1 as done, row 2 because row 1 is done, and row 3 is muted.
            if (position==0){
                //第一个
                nameViewBg.setColor(ContextCompat.getColor(context, R.color.color_main));
                viewHolder.nameView.setTextColor(ContextCompat.getColor(context, R.color.white));
            }else {
                // Only the immediate predecessor is checked, not any earlier item.
                StudyItem curItem = items.get(position-1);
                if (curItem.isIsDo()){
                    nameViewBg.setColor(ContextCompat.getColor(context,R.color.color_main));
                    viewHolder.nameView.setTextColor(ContextCompat.getColor(context, R.color.white));
                }else {
                    nameViewBg.setColor(ContextCompat.getColor(context, R.color.color_ec));
                    viewHolder.nameView.setTextColor(ContextCompat.getColor(context, R.color.color_4a));
                }
            }

        }

        return convertView;
    }

    public class ViewHolder{

        public TextView nameView;

    }
}
