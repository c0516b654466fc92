/*
 * Reads the unit from the intent, loads its stored answers through ExamDatabase and shows them in
 * a six-column grid under a summary line. Both ways into the question screen copy the incoming
 * extras and add a start index. Each return from that screen reloads the answers, so the grid and
 * the counts follow what was just answered. The back key and the title bar's back button both end
 * through finishWithCount.
 */
package com.lorvono.ydcharter.question_exam;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.dialogs.adapter.AnswerCardAdapter;
import com.lorvono.ydcharter.entitys.ExamYearEntity;
import com.lorvono.ydcharter.entitys.QuestionEntity;
import com.lorvono.ydcharter.entitys.SubjectSectionEntity;

import app.database.exam.ExamDatabase;
import app.jalsavio.AnswerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer card of one practice unit: a section (examType 20, or 22 from the error/note/favourite
 * lists), a past paper (21, 23) or a question form part (30, 31). Every question of the unit is a
 * numbered circle, green when answered right and red when wrong. A circle opens the questions at
 * that one, "继续做题" at the first unanswered one, and "重新做题" clears the answers (the old ones
 * stay in the answer history). The caller gets the number of answered questions as "count".
 */
public class AnswerCardActivity extends BaseActivity {
    public TextView title;
    public TextView name;
    public TextView number;
    public RecyclerView recyclerView;
    public AnswerCardAdapter adapter;
    public Bundle extras;
    /**
     * Selects how the intent's entity is read in initView, and is passed on to the database query
     * and the adapter.
     */
    public int examType;
    /**
     * Id list of the unit as held by the entity or extra; empty means the card has no questions.
     */
    public String questionIds;
    public List<QuestionEntity> questions = new ArrayList<>();
    public final int questionRequestCode = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_answer_card;
    }

    @Override
    public void initView() {
        title = findViewById(R.id.title);
        name = findViewById(R.id.name);
        number = findViewById(R.id.number);
        recyclerView = findViewById(R.id.recyclerView);
        // Falls back to an empty bundle, so the reads below get defaults instead of failing:
        // examType 0 then takes the default branch with null strings.
        extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        examType = extras.getInt("examType");
        switch (examType) {
            case 20:
            case 22:
                SubjectSectionEntity section = extras.getParcelable("entity");
                if (section != null) {
                    title.setText(section.getSubjectName());
                    name.setText(section.getName());
                    questionIds = section.getQuestionIds();
                }
                break;
            case 21:
            case 23:
                ExamYearEntity year = extras.getParcelable("entity");
                if (year != null) {
                    title.setText(year.getYear());
                    // A past paper without a flag shows its year as the unit name.
                    name.setText(TextUtils.isEmpty(year.getFlag()) ? year.getYear() : year.getFlag());
                    questionIds = year.getQuestionIds();
                }
                break;
            default:
                title.setText(extras.getString("title"));
                name.setText(extras.getString("pointName"));
                questionIds = extras.getString("questionIds");
                break;
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        adapter = new AnswerCardAdapter(this, questions);
        adapter.setModeAndStatus(2, examType);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Runs last because it fills both the adapter and the number text set up above.
        loadAnswers();
    }

    @Override
    public void initData() {
        findViewById(R.id.left_layout).setOnClickListener(this);
        findViewById(R.id.reset_button).setOnClickListener(this);
        findViewById(R.id.continue_button).setOnClickListener(this);
    }

    /**
     * Reads the unit's answers again, in the order the question screen shows them.
     */
    public void loadAnswers() {
        // With no ids no query is made and the card stays empty.
        questions = TextUtils.isEmpty(questionIds) ? new ArrayList<>() : ExamDatabase.getInstance().getQuestionAnswers(examType, questionIds);
        adapter.setNewData(questions);
        int right = 0;
        for (QuestionEntity q : questions) {
            if (AnswerHelper.isSameAnswer(q.getUserAnswer(), q.getAnswer())) {
                right++;
            }
        }
        int done = getDoneCount();
        // Wrong answers are derived as done minus right; 10 questions with 6 answered and 4 right
        // show "共10题，已做6题，答对4题，答错2题".
        number.setText("共" + questions.size() + "题，已做" + done + "题，答对" + right + "题，答错" + (done - right) + "题");
    }

    public int getDoneCount() {
        int done = 0;
        for (QuestionEntity q : questions) {
            if (!TextUtils.isEmpty(q.getUserAnswer())) {
                done++;
            }
        }
        return done;
    }

    public void openQuestions(int index) {
        if (questions.isEmpty()) {
            showToast("该节点下暂无试题");
            return;
        }
        // The copied extras keep examType and the entity, so the question screen opens the same
        // unit at the given position.
        Bundle bundle = new Bundle(extras);
        bundle.putInt("clickQuestionIndex", index);
        openActivityForResultWithBundle(BeginQuestionsActivity.class, bundle, questionRequestCode);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        openQuestions(position);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finishWithCount();
                break;
            case R.id.continue_button:
                int index = 0;
                // Stops at the first question without an answer; with answers on questions 0, 1
                // and 2 of 5, index ends at 3.
                while (index < questions.size() && !TextUtils.isEmpty(questions.get(index).getUserAnswer())) {
                    index++;
                }
                // When every question is answered, index equals the size and the questions start
                // again from the first.
                openQuestions(index < questions.size() ? index : 0);
                break;
            case R.id.reset_button:
                // Nothing is reset while no answer exists; after a reset the card reloads so the
                // grid and counts show the cleared state.
                if (getDoneCount() > 0) {
                    ExamDatabase.getInstance().resetAnswers(questionIds, true);
                    loadAnswers();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any return from the question screen, whatever the result code, since answers
        // are saved as they are given.
        if (requestCode == questionRequestCode) {
            loadAnswers();
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so leaving always goes through finishWithCount and the caller
        // always gets the count.
        finishWithCount();
    }

    private void finishWithCount() {
        Intent intent = new Intent();
        intent.putExtra("count", getDoneCount());
        setResult(RESULT_OK, intent);
        finish();
    }
}
