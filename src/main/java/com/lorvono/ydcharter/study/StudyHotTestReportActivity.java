/*
 * Shows the result of a study-plan test. initView picks the warm-up or after-class question id
 * list from the point card, using examType, and asks ExamPresenter for the user's answers.
 * showExamQuestions counts the right answers and fills in the score and accuracy. The answer map
 * is kept in examMap, and openParser joins it with the questions read from ExamDatabase, in the
 * database's order, to open LookParserQuestionActivity with all questions or only the wrong ones.
 * Until the answers arrive, both explanation buttons do nothing.
 */
package com.lorvono.ydcharter.study;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.ExamEntity;
import com.lorvono.ydcharter.entitys.QuestionEntity;
import com.lorvono.ydcharter.entitys.QuestionMap;
import com.lorvono.ydcharter.question_exam.LookParserQuestionActivity;

import app.database.exam.ExamDatabase;
import app.study.entity.StudyItem;
import app.ui.exam.ExamContract;
import app.ui.exam.ExamPresenter;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Result of a study-plan test, opened by BeginPaperActivity after submitting: examType 25 (课前预热)
 * or 26 (课后测试) and the point card under "entity". The user's answers to the test's questions are
 * loaded from the server; the explanations open with them.
 */
public class StudyHotTestReportActivity extends BaseActivity<ExamPresenter> implements ExamContract.View2 {
    public TextView name;
    public TextView scoreText;
    public TextView accuracyText;

    /**
     * Either 25 or 26; any value other than 26 is treated as the warm-up test, both for the title
     * and for the choice of question list.
     */
    public int examType;
    public StudyItem point;
    public String questionIds;
    /**
     * Answers keyed by question id; it stays null until showExamQuestions runs, and openParser
     * returns early while it is null.
     */
    public Map<Long, ExamEntity> examMap;

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_hot_test_report;
    }

    @Override
    public ExamPresenter getPresenter() {
        presenter = new ExamPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        TextView title = findViewById(R.id.title);
        name = findViewById(R.id.name);
        scoreText = findViewById(R.id.score_text);
        accuracyText = findViewById(R.id.accuracy_text);
        // Defaults to 25 when the extra is missing.
        examType = getIntent().getIntExtra("examType", 25);
        point = (StudyItem) getIntent().getSerializableExtra("entity");
        title.setText(getResources().getString(examType == 26 ? R.string.study_test : R.string.study_hot));
        // Without a point there are no question ids to load, so the screen closes.
        if (point == null) {
            finish();
            return;
        }
        name.setText(StringUtils.nullToEmpty(point.getTitle()));
        // Only the ids of the test that was taken are loaded; for example, examType 26 uses
        // getTestQuestion.
        questionIds = examType == 26 ? point.getTestQuestion() : point.getPreheatQuestion();
        presenter.loadExamQuestions(userId, questionIds);
    }

    @Override
    public void initData() {
        findViewById(R.id.left_layout).setOnClickListener(this);
        findViewById(R.id.error_parser).setOnClickListener(this);
        findViewById(R.id.all_parser).setOnClickListener(this);
    }

    @Override
    public void showExamQuestions(Map<Long, ExamEntity> map) {
        examMap = map;
        int correct = 0;
        for (ExamEntity exam : map.values()) {
            if (isRight(exam)) {
                correct++;
            }
        }
        // The total is the number of answers returned, not the number of ids requested.
        int total = map.size();
        scoreText.setText("答对 " + correct + " / " + total + " 题");
        // Example: 7 right out of 9 gives round(700 / 9) = round(77.78) = 78%. An empty map shows
        // 0/0 and 0% instead of dividing by zero.
        accuracyText.setText("正确率 " + (total == 0 ? 0 : Math.round(correct * 100f / total)) + "%");
    }

    /**
     * correct == 0 is a right answer; an unanswered question counts as wrong.
     */
    private boolean isRight(ExamEntity exam) {
        return exam.getCorrect() == 0 && !TextUtils.isEmpty(exam.getUserAnswer());
    }

    @Override
    public void showPointInfo(StudyItem pointInfo) {
        point = pointInfo;
        name.setText(StringUtils.nullToEmpty(pointInfo.getTitle()));
    }

    /**
     * @param wrongOnly true for 错题解析, false for 全部解析
     */
    private void openParser(boolean wrongOnly) {
        if (examMap == null) {
            return;
        }
        // Questions come from the local database for this examType and id list; the answers only
        // filter them.
        List<QuestionEntity> all = ExamDatabase.getInstance().getQuestionsByIds(examType, questionIds);
        ArrayList<QuestionEntity> questions = new ArrayList<>();
        // A LinkedHashMap keeps the answers in the same order as the question list built beside
        // it.
        Map<Long, ExamEntity> exams = new LinkedHashMap<>();
        if (all != null) {
            for (QuestionEntity question : all) {
                ExamEntity exam = examMap.get(question.getId());
                // A question with no loaded answer is skipped in both modes. In wrong-only mode
                // right answers are skipped as well, so an unanswered question is listed as wrong.
                if (exam == null || (wrongOnly && isRight(exam))) {
                    continue;
                }
                questions.add(question);
                exams.put(question.getId(), exam);
            }
        }
        // When nothing is left, a toast appears instead: 无错题 for wrong-only and 暂无试题 otherwise.
        if (questions.isEmpty()) {
            showToast(wrongOnly ? "无错题" : "暂无试题");
            return;
        }
        // The answer map travels wrapped in QuestionMap under "examEntityMap", and the filtered
        // questions travel as "questionList".
        QuestionMap questionMap = new QuestionMap();
        questionMap.setMap(exams);
        Bundle bundle = new Bundle();
        bundle.putInt("examType", examType);
        bundle.putParcelable("examEntityMap", questionMap);
        bundle.putParcelableArrayList("questionList", questions);
        openActivityWithBundle(LookParserQuestionActivity.class, bundle);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.error_parser:
                openParser(true);
                break;
            case R.id.all_parser:
                openParser(false);
                break;
            default:
        }
    }
}
