/*
 * Reuses the vote row layout to preview option texts. Only the name view is filled, and the
 * checkbox, progress and percent views keep their layout defaults.
 */
package com.lorvono.ydcharter.school.adapters;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvono.ydcharter.R;

import java.util.List;

/**
 * 投票预览Adapter
 */
public class CircleVotePreviewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public Context context;

    public CircleVotePreviewAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.item_circle_vote, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.name, item);
    }
}
