/*
 * Shows one practice question at currentPosition from BeginQuestionsActivity, together with the
 * ExamEntity statistics kept for it. A single-choice tap records the letter, saves it to
 * ExamDatabase and checks it at once. Multiple-choice taps toggle letters until the submit button
 * checks them. Checking sends the answer to the server, marks the question submitted, reveals the
 * correct answer in the adapter, bumps the attempt and error counters, and shows the analysis. The
 * activity calls back through QuestionContentListener to clear the question, reload it, or refresh
 * the comment count; the fragment registers in onAttach and unregisters in onDestroy.
 */
package com.lorvono.ydcharter.question_exam.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.ExamEntity;
import com.lorvono.ydcharter.entitys.OptionEntity;
import com.lorvono.ydcharter.entitys.QuestionEntity;
import com.lorvono.ydcharter.question_exam.BaseQuestionActivity;
import com.lorvono.ydcharter.question_exam.BeginQuestionsActivity;

import app.util.StringUtils;
import app.api.ResultSubscriber;
import app.exam.adapter2.OptionAdapter2;
import app.jalsavio.AnswerHelper;
import app.database.exam.ExamDatabase;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class BeginQuestionFragment extends BaseQuestionFragment implements BaseQuestionActivity.QuestionContentListener {
    /**
     * Set by casting the host in onAttach.
     */
    public BeginQuestionsActivity activity;
    public OptionAdapter2 optionAdapter;

    /**
     * Puts the exam type and list index into the arguments bundle under "examType" and
     * "currentPosition".
     */
    public static BeginQuestionFragment newInstance(int type, int currentPs) {
        BeginQuestionFragment fragment = new BeginQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("examType", type);
        bundle.putInt("currentPosition", currentPs);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The question is read before its stats entity, because the entity is looked up by the
     * question's id.
     */
    private void initViews() {
        question = activity.getQuestions().get(currentPosition);
        exam = activity.getExamEntity(question.getId());
        refreshView();
        switch (questionType) {
            case 1: // 单选题
            case 2: // 多选题
                optionAdapter = new OptionAdapter2(getActivity(), question);
                optionAdapter.setSelectedAnswer(userAnswer);
                optionAdapter.setShowAnswer(submitted);
                listView.setAdapter(optionAdapter);
                break;
        }
    }

    /**
     * Sends a one-entry record list for this question. Commas are stripped from the answer, so
     * "A,C" is sent as "AC". Success and failure callbacks do nothing.
     */
    private void submitAnswer() {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        params.put("record[0].questionId", question.getId());
        params.put("record[0].userAnswer", userAnswer.replace(",", ""));
        // exam types 30 and 31 also send the form ids
        if (examType == 30 || examType == 31) {
            params.put("formId", activity.getFormId());
            params.put("formInfoId", activity.getFormInfoId());
        }
        setSubscription(ApiClient.getApiService()
                .modifyQuestionRecord(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<List<ExamEntity>>() {
                    @Override
                    public void onFailed(String message) {

                    }

                    @Override
                    public void onSuccess(List<ExamEntity> data, String message) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);// 如果提交失败，把答案存入数据库中
                        ExamDatabase.getInstance().insertUserAnswer(userAnswer, question.getId(), userId);
                    }
                }));

    }

    /**
     * Local counters and the analysis update immediately without waiting for the server result.
     * Every call adds one to the overall and personal attempt counts; the error counts rise only
     * when AnswerHelper.isSameAnswer reports a mismatch.
     */
    private void submitAndCheck() {
        submitAnswer();
        question.setSubmit(true);
        optionAdapter.setSelectedAnswer(userAnswer);
        optionAdapter.setShowAnswer(true);
        optionAdapter.notifyDataSetChanged();
        exam.setDoNum(exam.getDoNum() + 1);
        exam.setPersonDoNum(exam.getPersonDoNum() + 1);
        final String answer = question.getAnswer();
        final boolean sameAnswer = AnswerHelper.isSameAnswer(userAnswer, answer);
        if (!sameAnswer) {
            exam.setErrorNum(exam.getErrorNum() + 1);
            exam.setPersonErrorNum(exam.getPersonErrorNum() + 1);
        }
        exam = activity.getExamEntity(question.getId());
        showAnalysis(exam);
    }

    @Override
    public void onQuestionChanged() {
        userAnswer = "";
        submitted = false;
        submitPaper.setVisibility(View.VISIBLE);
        parserLayout.setVisibility(View.GONE);
        if (null != optionAdapter) {
            optionAdapter.setSelectedAnswer(userAnswer);
            optionAdapter.setShowAnswer(submitted);
            optionAdapter.notifyDataSetChanged();
        }
        if (questionType == 2) {
            buildSelectedOptions();
        }
    }

    @Override
    public void onQuestionReset() {
        exam = activity.getExamEntity(question.getId());
        question = activity.getQuestions().get(currentPosition);
        userAnswer = StringUtils.nullToEmpty(question.getUserAnswer());
        submitted = question.isSubmit();
        int commentNum = exam.getCommentNum();
        // The count is capped for display: 150 shows "99+", 99 shows "99".
        if (commentNum > 99) {
            commentNumber.setText("99+");
        } else {
            commentNumber.setText(commentNum + "");
        }
        if (submitted) {
            showAnalysis(exam);
        }
        if (null != optionAdapter) {
            optionAdapter.setSelectedAnswer(userAnswer);
            optionAdapter.setShowAnswer(submitted);
            optionAdapter.notifyDataSetChanged();
        }
        if (questionType == 2) {
            buildSelectedOptions();
        }
    }

    /**
     * Reads the current count from the activity's entity, so it reflects whatever was last written
     * there.
     */
    public void refreshCommentCount() {
        int commentNum = activity.getExamEntity(question.getId()).getCommentNum();
        if (commentNum > 99) {
            commentNumber.setText("99+");
        } else {
            commentNumber.setText(commentNum + "");
        }
    }

    @Override
    public void onCommentAdded() {
        refreshCommentCount();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 carries the new comment total; a missing extra falls back to 0 and
        // overwrites the stored count.
        if (Activity.RESULT_OK == resultCode && 1 == requestCode) {
            int commentCount = data.getIntExtra("commentCount", 0);
            ExamEntity entity = activity.getExamEntity(question.getId());
            entity.setCommentNum(commentCount);
            refreshCommentCount();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BeginQuestionsActivity) context;
        activity.setQuestionContentListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.submit_paper:
                switch (questionType) {
                    case 1:
                    case 2:
                        userAnswer = StringUtils.nullToEmpty(question.getUserAnswer());
                        if (TextUtils.isEmpty(userAnswer)) {
                            showToast("请先作答,再查看解析");
                        } else {
                            ExamDatabase.getInstance().updateUserAnswer(userAnswer, question.getId());
                            submitAndCheck();
                        }
                        break;
                    case 3: // 主观题
                        // Subjective questions store a fixed marker text as the answer and show
                        // the analysis without calling submitAnswer or changing the counters.
                        ExamDatabase.getInstance().updateUserAnswer("提交了", question.getId());
                        question.setSubmit(true);
                        exam = activity.getExamEntity(question.getId());
                        showAnalysis(exam);
                        break;
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        return v;
    }

    @Override
    public void onDestroy() {
        activity.unQuestionContentListener(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        question = activity.getQuestions().get(currentPosition);
        if (question.isSubmit()) {
            return;
        }
        OptionEntity option = (OptionEntity) optionAdapter.getItem(position);
        switch (questionType) {
            case 1:
                userAnswer = option.getOptionChar();
                question.setUserAnswer(userAnswer);
                optionAdapter.setSelectedAnswer(userAnswer);
                optionAdapter.notifyDataSetChanged();
                // A single-choice tap is saved and checked at once, with no separate submit step.
                ExamDatabase.getInstance().updateUserAnswer(userAnswer, question.getId());
                submitAndCheck();
                break;
            case 2:
                StringBuffer sb = new StringBuffer();
                TextView optionImage = view.findViewById(R.id.optionImage);
                TextView optionContent = view.findViewById(R.id.optionContent);
                final String optionChar = option.getOptionChar();
                if (TextUtils.isEmpty(selectedOptions.get(position))) {
                    selectedOptions.set(position, optionChar);
                    setOptionBackground(optionImage, true);
                } else {
                    selectedOptions.set(position, "");
                    setOptionBackground(optionImage, false);
                }
                // Concatenates the selected letters in list order without separators, e.g.
                // ["A","","C"] gives "AC", and the result is passed through
                // AnswerHelper.sortChars.
                for (int i = 0; i < selectedOptions.size(); i++) {
                    String ch = selectedOptions.get(i);
                    if (TextUtils.isEmpty(ch)) {
                        sb.append("");
                    } else {
                        sb.append(ch);
                    }
                }
                userAnswer = AnswerHelper.sortChars(sb.toString());
                question.setUserAnswer(userAnswer);
                break;
        }
    }

}
