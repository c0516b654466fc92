/*
 * Lists weekly-test chapters, one row per chapter, showing its name and how many points it holds.
 */
package com.lorvono.ydcharter.question_bank.week_test.adapters;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.WeekTestEntity;

import java.util.List;

/**
 * The chapters a weekly test is built from, each with the number of its chosen points.
 */
public class BeginWeekAdapter extends BaseQuickAdapter<WeekTestEntity, BaseViewHolder> {

    public BeginWeekAdapter(@Nullable List<WeekTestEntity> data) {
        // Reuses the past-paper child row, whose name and number views take the chapter name and
        // the point count.
        super(R.layout.item_question_zhenti_child, data);
    }

    public void updateData(List<WeekTestEntity> data) {
        setNewData(data);
    }

    @Override
    public void convert(BaseViewHolder helper, WeekTestEntity item) {
        helper.setText(R.id.name, item.getName());
        List<WeekTestEntity> points = item.getPointList();
        // A chapter with no point list shows an empty count rather than zero; three points show
        // "3个考点".
        helper.setText(R.id.number, points == null ? "" : points.size() + "个考点");
    }
}
