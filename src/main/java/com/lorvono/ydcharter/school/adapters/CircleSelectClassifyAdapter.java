/*
 * Lists communities as radio rows for picking a category. Only rows whose id equals `selectedId`
 * are checked, so the selection is kept in the adapter rather than in the views.
 */
package com.lorvono.ydcharter.school.adapters;

import android.text.TextUtils;
import android.widget.RadioButton;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.CommunityEntity;

import java.util.List;

/**
 * 学习圈选择分类的adapter
 */
public class CircleSelectClassifyAdapter extends BaseQuickAdapter<CommunityEntity, BaseViewHolder> {

    public String selectedId;

    public CircleSelectClassifyAdapter(@Nullable List<CommunityEntity> data) {
        super(R.layout.item_circle_select_classify, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CommunityEntity item) {
        helper.setText(R.id.name, item.getName());
        RadioButton radioButton = helper.getView(R.id.radioButton);
        // This clears the selected state, which is separate from the checked state set below.
        radioButton.setSelected(false);
        // `TextUtils.equals` is null-safe: when `selectedId` is null, only an item whose id is
        // also null is checked.
        if (TextUtils.equals(item.getId(), selectedId)) {
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);
        }
    }

    /**
     * Rows reflect the new id only after they are bound again.
     */
    public void setSelectedId(String id) {
        this.selectedId = id;
    }
}
