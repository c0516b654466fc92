/*
 * Shows each goods model as a tag and highlights the one at selectedPosition. setSelectedPosition
 * only stores the index; convert reads it when a row is bound, so the list must be rebound for a
 * new highlight to appear.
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

import app.model.goods.GoodsModel;

import java.util.List;

public class CommodityComboTagAdapter extends BaseQuickAdapter<GoodsModel, BaseViewHolder> {

    public int selectedPosition = 0;
    public Context context;

    public CommodityComboTagAdapter(Context context, @Nullable List<GoodsModel> data) {
        super(R.layout.item_commodity_combo_tab, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsModel item) {
        TextView textView = helper.getView(R.id.textView);
        textView.setText(item.getDescribe());
        // mutate gives this row its own drawable state, so recoloring it does not repaint other
        // tags that share the same background resource.
        GradientDrawable gradientDrawable = (GradientDrawable) textView.getBackground().mutate();
        // The selected tag is solid red with white text and no border; the others are white with a
        // 2-pixel red border and red text.
        if (helper.getAdapterPosition() == selectedPosition) {
            gradientDrawable.setStroke(0, 0);
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.color_ff2a20));
            textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            gradientDrawable.setStroke(2, ContextCompat.getColor(context, R.color.color_ff2a20));
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.white));
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_ff2a20));
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
