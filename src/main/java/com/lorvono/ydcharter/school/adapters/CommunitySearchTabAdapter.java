/*
 * Shows search tab names as chips. Each row's TextView background must be a GradientDrawable; it
 * gets a zero-width stroke and a light grey fill before the tab name is set.
 */
package com.lorvono.ydcharter.school.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.TabEntity;

import java.util.List;

/**
 * 搜索tab
 */
public class CommunitySearchTabAdapter extends BaseQuickAdapter<TabEntity, BaseViewHolder> {
    public Context context;

    public CommunitySearchTabAdapter(Context context, @Nullable List<TabEntity> data) {
        super(R.layout.item_community_tab, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, TabEntity item) {
        TextView textView = helper.getView(R.id.textView);
        GradientDrawable gradientDrawable = (GradientDrawable) textView.getBackground();
        // A stroke width of 0 removes any border the layout background defined.
        gradientDrawable.setStroke(0, 0);
        gradientDrawable.setColor(ContextCompat.getColor(context, R.color.color_f5));
        helper.setText(R.id.textView, item.getName());
    }
}
