package com.lorvono.ydcharter.my.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvono.ydcharter.R;

import java.util.List;

/**
 * 功能：我的页面适配器
 */
public class MyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * One icon per row, read by adapter position, so it needs at least as many entries as there
     * are rows.
     */
    public int[] iconResIds;
    public boolean showRedSpot;
    public boolean showExtraRedSpot;

    public MyAdapter(@Nullable List<String> data, int[] iconResIds) {
        super(R.layout.item_my, data);
        this.iconResIds = iconResIds;
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        int position = helper.getAdapterPosition();
        helper.getView(R.id.imageView).setBackgroundResource(iconResIds[position]);

        helper.setText(R.id.name, item);
        ImageView redSpot = helper.getView(R.id.red_spot);
        // Rows are reused, so the red spot is hidden on every bind. It is then shown only for the
        // labels "我的消息" and "系统设置", matched by exact text, while showRedSpot or
        // showExtraRedSpot respectively is set.
        redSpot.setVisibility(View.GONE);
        if (item.equals("我的消息") && showRedSpot) {
            redSpot.setVisibility(View.VISIBLE);
        }
        if (item.equals("系统设置") && showExtraRedSpot) {
            redSpot.setVisibility(View.VISIBLE);
        }
    }

    public void setShowRedSpot(boolean showRedSpot) {
        this.showRedSpot = showRedSpot;
    }

    public void setShowExtraRedSpot(boolean showRedSpot) {
        this.showExtraRedSpot = showRedSpot;
    }
}
