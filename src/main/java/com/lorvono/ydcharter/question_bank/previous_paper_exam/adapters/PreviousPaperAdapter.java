/*
 * Feeds a list of PaperYearListEntity rows to BaseQuickAdapter using the item_previous_paper
 * layout, and sets each row's name view to the entity's name.
 */
package com.lorvono.ydcharter.question_bank.previous_paper_exam.adapters;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.PaperYearListEntity;

import java.util.List;

/**
 * Des : 历年真题列表适配器
 */
public class PreviousPaperAdapter extends BaseQuickAdapter<PaperYearListEntity, BaseViewHolder> {

    public PreviousPaperAdapter(@Nullable List<PaperYearListEntity> data) {
        super(R.layout.item_previous_paper, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PaperYearListEntity item) {
        // Only the name view is set, so any other view in the item layout keeps whatever the
        // layout gives it.
        helper.setText(R.id.name, item.getName());
    }
}
