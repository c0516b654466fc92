/*
 * Builds one nested answer-card grid per paper part, and every grid shares the parent's mode,
 * status and exam answers. Call the setters before rows bind. convert reads questionsByPaper,
 * exams, mode and status each time a row binds, and a grid built earlier keeps the values it was
 * given then. Each grid's numbers and tap indexes carry on from the count of questions in all
 * earlier parts.
 */
package com.lorvono.ydcharter.dialogs.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.ExamEntity;
import com.lorvono.ydcharter.entitys.PaperInfoEntity;
import com.lorvono.ydcharter.entitys.QuestionEntity;

import app.dialog.AnswerCardDialog;

import java.util.List;
import java.util.Map;

/**
 * Answer card grouped by paper part: each row is a part's name over a 6-column grid of its
 * questions. The questions are numbered across the parts in paper order, and a tap reports that
 * running index to the change listener.
 */
public class AnswerCardExpandAdapter extends BaseQuickAdapter<PaperInfoEntity, BaseViewHolder> {
    public Context context;
    public int mode;
    public int status;
    public Map<Long, List<QuestionEntity>> questionsByPaper;
    public Map<Long, ExamEntity> exams;
    public AnswerCardDialog.AnswerCardListener changeListener;

    public AnswerCardExpandAdapter(Context context, List<PaperInfoEntity> data) {
        super(R.layout.item_answer_card_paper, data);
        this.context = context;
    }

    public void setModeAndStatus(int mode, int status) {
        this.mode = mode;
        this.status = status;
    }

    public void setQuestionsByPaper(Map<Long, List<QuestionEntity>> questionsByPaper) {
        this.questionsByPaper = questionsByPaper;
    }

    public void setExams(Map<Long, ExamEntity> exams) {
        this.exams = exams;
    }

    public void setChangeListener(AnswerCardDialog.AnswerCardListener changeListener) {
        this.changeListener = changeListener;
    }

    private List<QuestionEntity> questionsOf(PaperInfoEntity info) {
        // Returns null when the map is unset, the part is null or the part's id has no entry. Such
        // a part adds nothing to later offsets.
        return questionsByPaper == null || info == null ? null : questionsByPaper.get(info.getId());
    }

    @Override
    public void convert(BaseViewHolder helper, PaperInfoEntity item) {
        helper.setText(R.id.name, item.getName());
        // Questions of the earlier parts come first in the pager.
        int offset = 0;
        // Sums the question counts of every row above this one, so each bind walks all earlier
        // rows. For example, parts of 10 and 15 questions give the third part a start of 25. Its
        // first circle then reads 26, and a tap on it reports 25.
        for (int i = 0; i < helper.getAdapterPosition(); i++) {
            List<QuestionEntity> before = questionsOf(getItem(i));
            offset += before == null ? 0 : before.size();
        }
        // Copied into a final local so the click lambda keeps this row's start.
        final int start = offset;
        AnswerCardAdapter grid = new AnswerCardAdapter(context, questionsOf(item));
        grid.setModeAndStatus(mode, status);
        grid.setExams(exams);
        grid.numberOffset = start;
        grid.setOnItemClickListener((adapter, view, position) -> {
            if (changeListener != null) {
                changeListener.onItemSelected(start + position);
            }
        });
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A new layout manager and grid adapter are set on each bind, so a recycled row drops the
        // grid of the part it showed before.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 6));
        recyclerView.setAdapter(grid);
    }
}
