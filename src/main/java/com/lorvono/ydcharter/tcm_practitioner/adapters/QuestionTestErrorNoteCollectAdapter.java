/*
 * Binds each PaperEntity to a collected-wrong-question row, showing the paper name and a "共 N 题"
 * count with only the number tinted in the main colour.
 */
package com.lorvono.ydcharter.tcm_practitioner.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.PaperEntity;

import java.util.List;

/**
 * 错题收藏适配器
 */

public class QuestionTestErrorNoteCollectAdapter extends BaseQuickAdapter<PaperEntity, BaseViewHolder> {
    public Context context;

    public QuestionTestErrorNoteCollectAdapter(Context context, @Nullable List<PaperEntity> data) {
        super(R.layout.item_question_test_error_note_collect, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, PaperEntity item) {
        helper.setText(R.id.name, item.getPaperName());
        TextView tv = helper.getView(R.id.content);
        tv.setText("共 " + item.getNum() + " 题");
        // The plain text is set first so that the span offsets below are measured on the exact
        // string being shown.
        SpannableStringBuilder styledText = new SpannableStringBuilder(tv.getText().toString());
        // "共 " and " 题" are two characters each, so the span from 2 to length-2 covers just the
        // number; for a num of 15 the text "共 15 题" has length 6 and the span [2,4) is "15".
        styledText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_main)), 2, tv.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(styledText);

    }
}
