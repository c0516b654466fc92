/*
 * Bottom-sheet answer card that lists exam questions in a RecyclerView and reports taps and a
 * submit action through AnswerCardListener. mode, status, expanded and the data collections must
 * be set through the constructor or setters before onCreate runs, because onCreate reads them once
 * to pick the layout manager and adapter. When expanded is false, a six-column grid of questions
 * is shown and item taps come back through onItemClick. When it is true, a vertical list grouped
 * by paper is shown and the listener goes straight to that adapter. Only mode 1 makes the submit
 * row visible and clickable, and only mode 2 gives exams to the adapters.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.dialogs.adapter.AnswerCardAdapter;
import com.lorvono.ydcharter.dialogs.adapter.AnswerCardExpandAdapter;
import com.lorvono.ydcharter.entitys.ExamEntity;
import com.lorvono.ydcharter.entitys.PaperInfoEntity;
import com.lorvono.ydcharter.entitys.QuestionEntity;

import java.util.List;
import java.util.Map;

public class AnswerCardDialog extends Dialog implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    public Context context;
    /**
     * The dialog never reads status itself; it only forwards it to whichever adapter onCreate
     * builds.
     */
    public int status;
    public int mode;
    /**
     * Read only in onCreate: true selects the grouped vertical list and false selects the flat
     * grid.
     */
    public boolean expanded = false;
    public Map<Long, ExamEntity> exams;
    public Map<Long, List<QuestionEntity>> questionsByPaper;
    public List<PaperInfoEntity> paperInfos;
    public List<QuestionEntity> questions;
    public LinearLayout submitLayout, yiLayout, weiLayout, correctLayout, errorLayout;
    public ImageView cardImage;
    public AnswerCardListener listener;
    public TextView titleView;

    public RecyclerView recyclerView;
    public AnswerCardAdapter gridAdapter;
    public AnswerCardExpandAdapter expandAdapter;

    public AnswerCardDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    public AnswerCardDialog(@NonNull Context context, int status, int mode) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.status = status;
        this.mode = mode;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the grid adapter registers this dialog as its item listener, so in the expanded
        // list taps reach the listener through the adapter instead of through this method.
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }

    public void setExams(Map<Long, ExamEntity> exams) {
        this.exams = exams;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setQuestionsByPaper(Map<Long, List<QuestionEntity>> questionsByPaper) {
        this.questionsByPaper = questionsByPaper;
    }

    public void setPaperInfos(List<PaperInfoEntity> paperInfos) {
        this.paperInfos = paperInfos;
    }

    public void setQuestions(List<QuestionEntity> questions) {
        this.questions = questions;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // Only submit_layout is handled, and it is registered as a click target only in mode 1, so
        // other modes never reach onSubmitClick.
        switch (v.getId()) {
            case R.id.submit_layout:
                if (listener != null)
                    listener.onSubmitClick();
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_answer_card);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width together with bottom gravity makes the card span the screen from edge to edge
        // at the bottom.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.showWindowStyle);
        submitLayout = findViewById(R.id.submit_layout);
        cardImage = findViewById(R.id.cardImage);
        titleView = findViewById(R.id.name);
        correctLayout = findViewById(R.id.correct_layout);
        errorLayout = findViewById(R.id.error_layout);
        yiLayout = findViewById(R.id.yi_layout);
        weiLayout = findViewById(R.id.wei_layout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // Mode 1 shows the submit and answered rows and hides the correct and error legend rows;
        // any other mode leaves these rows as the layout defines them.
        switch (mode) {
            case 1:
                submitLayout.setVisibility(View.VISIBLE);
                submitLayout.setOnClickListener(this);
                correctLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                yiLayout.setVisibility(View.VISIBLE);
                break;
        }

        // Any mode other than 1 or 2 sets no layout manager or adapter, so the list stays empty.
        if (mode == 1) {
            if (expanded) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                expandAdapter = new AnswerCardExpandAdapter(context, paperInfos);
                expandAdapter.setModeAndStatus(mode, status);
                expandAdapter.setQuestionsByPaper(questionsByPaper);
                // The expanded adapter keeps this listener reference, so it must be set before
                // onCreate; a later setChangeListener call does not reach this adapter.
                expandAdapter.setChangeListener(listener);
                recyclerView.setAdapter(expandAdapter);
            } else {
                // Six columns per row: for example, 30 questions fill 5 rows, and a 31st starts a
                // sixth row.
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
                gridAdapter = new AnswerCardAdapter(context, questions);
                gridAdapter.setModeAndStatus(mode, status);
                recyclerView.setAdapter(gridAdapter);
                gridAdapter.setOnItemClickListener(this);
            }
        } else if (mode == 2) {
            if (expanded) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                expandAdapter = new AnswerCardExpandAdapter(context, paperInfos);
                expandAdapter.setModeAndStatus(mode, status);
                // This mode-2 branch and the grid branch below are the only places exams reach an
                // adapter.
                expandAdapter.setExams(exams);
                expandAdapter.setQuestionsByPaper(questionsByPaper);
                expandAdapter.setChangeListener(listener);
                recyclerView.setAdapter(expandAdapter);
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
                gridAdapter = new AnswerCardAdapter(context, questions);
                gridAdapter.setModeAndStatus(mode, status);
                gridAdapter.setExams(exams);
                recyclerView.setAdapter(gridAdapter);
                gridAdapter.setOnItemClickListener(this);
            }
        }

    }

    /**
     * The grid path reads this field at tap time through onItemClick, so replacing it later still
     * takes effect there.
     */
    public void setChangeListener(AnswerCardListener listener) {
        this.listener = listener;
    }

    public interface AnswerCardListener {
        void onItemSelected(int position);

        void onSubmitClick();
    }
}
