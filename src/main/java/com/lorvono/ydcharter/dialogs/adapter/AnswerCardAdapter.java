package com.lorvono.ydcharter.dialogs.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.ExamEntity;
import com.lorvono.ydcharter.entitys.QuestionEntity;

import app.jalsavio.AnswerHelper;

import java.util.List;
import java.util.Map;

/**
 * One numbered circle per question. Mode 1 (a paper being answered) marks answered questions;
 * mode 2 (practice or review) marks right and wrong answers. The answer is taken from exams when
 * it holds one for the question, else from the question itself.
 */
public class AnswerCardAdapter extends BaseQuickAdapter<QuestionEntity, BaseViewHolder> {
    public Context context;
    public int mode;
    public int status;
    public Map<Long, ExamEntity> exams;
    /**
     * Added to the row index for the number shown, so grids of later paper parts keep counting.
     */
    public int numberOffset;

    public AnswerCardAdapter(Context context, List<QuestionEntity> data) {
        super(R.layout.item_answer_card, data);
        this.context = context;
    }

    public void setModeAndStatus(int mode, int status) {
        this.mode = mode;
        this.status = status;
    }

    public void setExams(Map<Long, ExamEntity> exams) {
        this.exams = exams;
    }

    @Override
    public void convert(BaseViewHolder helper, QuestionEntity item) {
        TextView number = helper.getView(R.id.number);
        number.setText(String.valueOf(numberOffset + helper.getAdapterPosition() + 1));
        int color = R.color.color_d1;
        if (item != null) {
            String userAnswer = item.getUserAnswer();
            ExamEntity exam = exams == null ? null : exams.get(item.getId());
            if (exam != null && !TextUtils.isEmpty(exam.getUserAnswer())) {
                userAnswer = exam.getUserAnswer();
            }
            if (!TextUtils.isEmpty(userAnswer)) {
                if (mode == 1) {
                    color = R.color.color_main;
                } else {
                    color = AnswerHelper.isSameAnswer(userAnswer, item.getAnswer()) ? R.color.color_68d4aa : R.color.color_e36067;
                }
            }
        }
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(ContextCompat.getColor(context, color));
        number.setBackground(circle);
    }
}
