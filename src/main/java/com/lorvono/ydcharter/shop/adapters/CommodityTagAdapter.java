/*
 * Shows plain text tags, each given a white fill and a 2-pixel red border on the background from
 * item_commodity_tab.
 */
package com.lorvono.ydcharter.shop.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvono.ydcharter.R;

import java.util.List;

public class CommodityTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public Context context;

    public CommodityTagAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.item_commodity_tab, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        TextView textView = helper.getView(R.id.textView);
        // Every tag receives identical colors, so no per-row drawable state is kept.
        GradientDrawable gradientDrawable = (GradientDrawable) textView.getBackground();
        gradientDrawable.setStroke(2, ContextCompat.getColor(context, R.color.color_ff2a20));
        gradientDrawable.setColor(ContextCompat.getColor(context, R.color.white));
        helper.setText(R.id.textView, item);
    }


}
