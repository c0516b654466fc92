/*
 * Shows each work entry's name in an item_work row, with no click handling of its own; a null list
 * passed in is handled by BaseQuickAdapter as an empty one.
 */
package com.lorvono.ydcharter.my.adapters;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.WorkEntity;

import java.util.List;

public class WorkAdapter extends BaseQuickAdapter<WorkEntity, BaseViewHolder> {

    public Context context;

    public WorkAdapter(Context context, @Nullable List<WorkEntity> data) {
        super(R.layout.item_work, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, WorkEntity item) {
        helper.setText(R.id.name, item.getName());
    }
}
