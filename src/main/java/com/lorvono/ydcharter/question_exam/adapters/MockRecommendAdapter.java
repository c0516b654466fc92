/*
 * Fills one row per recommended school with its name, the lowest admission score followed by "分",
 * and the admission chance followed by "%".
 */
package com.lorvono.ydcharter.question_exam.adapters;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.ApplyExamInfoEntity;

import app.util.StringUtils;

import java.util.List;

public class MockRecommendAdapter extends BaseQuickAdapter<ApplyExamInfoEntity, BaseViewHolder> {
    public Context context;

    public MockRecommendAdapter(Context context, @Nullable List<ApplyExamInfoEntity> data) {
        super(R.layout.item_mock_commentd, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, ApplyExamInfoEntity item) {
        helper.setText(R.id.name, StringUtils.displayText(item.getSchoolName()));
        helper.setText(R.id.content, "录取最低分  "+item.getMinScore()+"分");
        // The chance value is shown unscaled, so a value of 75 displays as "75%".
        helper.setText(R.id.probability_text, item.getChances()+"%");

    }

}
