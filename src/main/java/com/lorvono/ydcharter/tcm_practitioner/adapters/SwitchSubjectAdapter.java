/*
 * Lists subject names and shows the check image only on the row whose adapter position equals
 * selectedPosition.
 */
package com.lorvono.ydcharter.tcm_practitioner.adapters;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvono.ydcharter.R;

import java.util.List;

/**
 * 执业药事科目
 */

public class SwitchSubjectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Defaults to 0, so the first row is marked until setSelectedPosition is called.
     */
    public int selectedPosition;
    public Context context;

    public SwitchSubjectAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.item_switch_pharmacist_subject, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        int position = helper.getAdapterPosition();
        helper.setText(R.id.name, item);
        if (position == selectedPosition) {
            helper.setVisible(R.id.imageView, true);
        } else {
            // setGone with false hides the image, so unselected rows take up no space for it.
            helper.setGone(R.id.imageView, false);
        }
    }

    /**
     * Only stores the index; rows that are already bound keep their image until they are bound
     * again, for example after a notify call on the adapter.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
