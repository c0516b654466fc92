/*
 * Tab labels come from types by position. countMap adds a number after each label through
 * COUNT_KEYS, and selectedPosition picks the highlighted tab. Neither setter redraws, so the
 * caller must call notifyDataSetChanged afterwards.
 */
package app.common.core.module.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvono.ydcharter.R;

import java.util.Map;

/**
 * 评价分类: the review tabs (全部, 好评, 中评, 差评, 有图), each with its count once known; the selected
 * tab is highlighted.
 */
public class CommentTypeAdapter extends BaseAdapter {

    /**
     * countMap keys of the tabs, by position.
     */
    public static final String[] COUNT_KEYS = {"count", "hp", "zp", "cp", "imgNum"};

    public Context context;
    public String[] types;
    public Map<String, Integer> countMap;
    /**
     * The first tab is highlighted until setSelectedPosition is called.
     */
    public int selectedPosition = 0;

    public CommentTypeAdapter(Context context, String[] types) {
        this.context = context;
        this.types = types;
    }

    public void setCountMap(Map<String, Integer> countMap) {
        this.countMap = countMap;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return types == null ? 0 : types.length;
    }

    @Override
    public String getItem(int position) {
        return types[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are only ever created below, so a recycled convertView is always a TextView.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            int height = context.getResources().getDimensionPixelSize(R.dimen.tab_height);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            textView.setGravity(Gravity.CENTER);
        }
        String text = types[position];
        // A count shows only when countMap holds the tab's key. A missing map, a missing key or a
        // position past the five keys leaves the bare label. For example, types[1] "好评" with
        // countMap {"hp": 8} shows "好评(8)".
        Integer count = countMap == null || position >= COUNT_KEYS.length ? null : countMap.get(COUNT_KEYS[position]);
        if (count != null) {
            text = text + "(" + count + ")";
        }
        textView.setText(text);
        // Colours are set for both states on every bind, because a recycled row keeps the colours
        // of its last tab.
        boolean selected = position == selectedPosition;
        textView.setTextColor(ContextCompat.getColor(context, selected ? R.color.white : R.color.color_4a));
        textView.setBackgroundColor(ContextCompat.getColor(context, selected ? R.color.color_main : R.color.color_f5));
        return textView;
    }
}
