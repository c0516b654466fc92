/*
 * Loads a set of questions whose source depends on examType, shows them one per ViewPager page,
 * times the attempt, and hands the answers to the presenter for submission. onCreate calls
 * loadPaper, which dispatches to a paper loader (sections of "id#score" items resolved through
 * ExamDatabase), a week-test loader, or a study-practice loader; each builds the shared questions
 * list and page adapter. examTimer keeps remainingTime current, and when it runs out a short
 * confirm countdown submits automatically. For type 11 answers are mirrored as JSON in SpUtils
 * under paperId and can be restored on the next start. A receiver registered in onResume moves
 * pages or closes the screen, and onDestroy unregisters it and cancels both timers.
 */
package com.lorvono.ydcharter.question_exam;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentStatePagerAdapter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.BaseEvent;
import com.lorvono.ydcharter.entitys.ExamEntity;
import com.lorvono.ydcharter.entitys.PaperEntity;
import com.lorvono.ydcharter.entitys.PaperInfoEntity;
import com.lorvono.ydcharter.entitys.PaperYearListEntity;
import com.lorvono.ydcharter.entitys.QuestionEntity;
import com.lorvono.ydcharter.entitys.SubmitPaperEntity;
import com.lorvono.ydcharter.entitys.WeekTestEntity;
import com.lorvono.ydcharter.question_exam.adapters.PaperQuestionFragmentAdapter;
import com.lorvono.ydcharter.study.StudyHotTestReportActivity;

import app.util.DateUtils;
import app.util.NetworkUtils;
import app.util.SpUtils;
import app.util.StringUtils;
import app.dialog.SubmitExamDialog;
import app.dialog.DialogController;
import app.dialog.AnswerCardDialog;
import app.study.entity.StudyItem;
import app.database.exam.ExamDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 模考，考试
 */
public class BeginPaperActivity extends BaseQuestionActivity {
    /**
     * Paper sections in display order; each carries a comma-separated question string of
     * "id#score" items used for loading, subject names and the answer card.
     */
    public List<PaperInfoEntity> paperInfos;
    public PaperEntity paper;
    public PaperYearListEntity paperYearList;

    /**
     * Question id to score, filled in parse order by loadExamPaper and sent along with the paper
     * submission.
     */
    public Map<Long, Float> questionScores;
    /**
     * Section id to its questions; the LinkedHashMap keeps section order, which fixes the
     * flattened question order and therefore each page position.
     */
    public Map<Long, List<QuestionEntity>> questionGroups;
    /**
     * Id of the paper or week test; it is also the SpUtils key under which saved answers are
     * stored.
     */
    public String paperId;
    public DialogController exitDialog;
    public WeekTestEntity weekTest;
    public AnswerCardDialog answerCardDialog;
    public ExamActionReceiver examReceiver;
    public PaperQuestionFragmentAdapter questionAdapter;
    public SubmitExamDialog countdownDialog;
    public boolean submitFailed;    //是否提交失败
    /**
     * examTimer counts the answering time down; confirmTimer drives the few seconds before
     * automatic submission once time is up.
     */
    public CountDownTimer examTimer, confirmTimer;
    public StudyItem studyEntity;
    /**
     * Milliseconds left on examTimer; submitExam turns it into minutes used. It stays 0 for types
     * that never start the timer.
     */
    public long remainingTime;    //剩余时间

    /**
     * Question id to answer, kept in memory and written to SpUtils as JSON on every saveAnswer
     * call.
     */
    public Map<Long, String> savedAnswers;
    public Gson gson;

    /**
     * 提交试卷
     */
    private void submitExam() {
        // 检查网络
        if (!NetworkUtils.isNetworkConnected(this)) {
            showToast("请联网提交试卷");
            return;
        }
        // Paper types submit every question with its score; week tests and study tests use their
        // own presenter calls, and any other type sends nothing.
        if (examType == 11 || examType == 27
                || examType == 28 || examType == 30) {
            Map<Long, QuestionEntity> questionsMap = new HashMap<>();

            //试卷中的全部试题
            for (Map.Entry<Long, List<QuestionEntity>> entry : questionGroups.entrySet()) {
                List<QuestionEntity> entities = questionGroups.get(entry.getKey());
                for (QuestionEntity questionEntity : entities) {
                    questionsMap.put(questionEntity.getId(), questionEntity);
                }
            }
            // replyTime is in minutes (initExamQuestions multiplies it by 60 * 1000), so time used
            // is the allowance minus the whole minutes still left.
            int time = paper.getReplyTime();
            // When the timer has finished remainingTime is 0, so the full allowance is reported as
            // used.
            if (remainingTime > 0) {
                if (remainingTime > 60000) {
                    // Rounds the remaining time up to whole minutes: 125000 ms is 2 minutes with a
                    // remainder, giving 3, so a 90-minute paper reports 87.
                    int extraTime = remainingTime % 60000 > 0 ? (int) (remainingTime / 60000) + 1 : (int) (remainingTime / 60000);
                    time -= extraTime;
                } else {
                    // Under a minute left still counts as one unspent minute, e.g. 30000 ms takes
                    // 1 off the allowance.
                    time -= 1;
                }
            }

            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("userId", userId);
            paramsMap.put("paperId", paperId);
            paramsMap.put("useTime", time);
            // Type 30 also sends the form ids that loadPaper read from the extras.
            if (examType == 30) {
                paramsMap.put("formId", formId);
                paramsMap.put("formInfoId", formInfoId);
            }
            presenter.submitPaper(paramsMap, questionScores, questionsMap);
        } else if (examType == 12) {
            //周测
            int useTime = questions.size();
            if (remainingTime > 0) {
                if (remainingTime > 60000) {
                    useTime -= remainingTime % 60000 > 0 ? (int) (remainingTime / 60000) + 1 : (int) (remainingTime / 60000);
                } else {
                    useTime -= 1;
                }
            }
            presenter.submitWeekTest(userId, weekTest.getId(), useTime, questions);
        } else if (examType == 25) {
            // Study tests send the study item id and a fixed third argument that differs between
            // type 25 and type 26.
            presenter.submitPlanPoint(userId, studyEntity.getId(), 1, questions);
        } else if (examType == 26) {
            presenter.submitPlanPoint(userId, studyEntity.getId(), 3, questions);
        }
    }

    /**
     * Counts questions whose answer is null or empty so the prompt can name how many are
     * unanswered; the dialog's positive action submits and the negative one only dismisses.
     */
    private void showSubmitConfirm() {
        int unFinished = 0;
        if (questions != null && questions.size() > 0) {
            for (QuestionEntity questionEntity : questions) {
                if (TextUtils.isEmpty(questionEntity.getUserAnswer())) {
                    unFinished += 1;
                }
            }
        }

        DialogController submitDialog = new DialogController() {
            @Override
            public void onPositiveClick() {
                submitExam();
            }

            @Override
            public void onNegativeClick() {
                dismiss2();
            }
        };
        if (unFinished > 0) {
            // 还有未作答的试题
            submitDialog.showDialog(this, "温馨提示", "您还有" + unFinished + "题未作答,是否交卷?", "取消", "确定");
        } else {
            // 可以交卷
            submitDialog.showDialog(this, "温馨提示", "太棒了,您已答完全部试题,是否交卷?", "取消", "确定");
        }
    }

    /**
     * 初始化试卷试题并开始计时
     */
    private void initExamQuestions() {
        // Rebuilds the list by walking questionGroups section by section; index runs across
        // sections so each question's position equals its page position.
        questions = new ArrayList<>();

        int index = -1;
        for (Map.Entry<Long, List<QuestionEntity>> entry : questionGroups.entrySet()) {
            List<QuestionEntity> entities = questionGroups.get(entry.getKey());
            for (int j = 0; j < entities.size(); j++) {
                index += 1;
                QuestionEntity questionEntity = entities.get(j);
                questionEntity.setCurrentPosition(index);
                // Answers start empty, so restoring saved answers below is the only way earlier
                // input comes back.
                questionEntity.setUserAnswer("");
                questions.add(questionEntity);
            }
        }
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page's fragment is resumed.
        questionAdapter = new PaperQuestionFragmentAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, questions, examType);
        viewPager.setAdapter(questionAdapter);
        currentNumber.setText("1");
        allNumber.setText("/" + questions.size());

        int time = paper.getReplyTime();
        if (examType == 11 || examType == 28 || examType == 30) {
            // 设置科目
            String questionId = "" + questions.get(0).getId();
            for (PaperInfoEntity entity : paperInfos) {
                // Sections with no question string cannot contain the id and are skipped.
                if (TextUtils.isEmpty(entity.getQuestion())) {
                    continue;
                }
                // The first section whose question string lists the id as an "id#score" item gives
                // the subject name shown.
                if (("," + entity.getQuestion()).contains("," + questionId + "#")) {
                    name.setText(entity.getName());
                    break;
                }
            }
        }

        // Converts the minute allowance to milliseconds, e.g. 90 minutes gives 5,400,000 ms.
        remainingTime = time * 60 * 1000;
        title.setText(DateUtils.formatDuration(remainingTime));
        // 开启定时器
        startExamTimer(remainingTime);

        if (examType == 11) {
            //判断是否需要读取历史记录
            try {
                // Only type 11 looks for answers saved under paperId by an earlier, unsubmitted
                // attempt.
                String json = (String) SpUtils.get(BeginPaperActivity.this, paperId, "");
                if (TextUtils.isEmpty(json)) {
                    savedAnswers = new HashMap<>();
                } else {
                    gson = new Gson();
                    savedAnswers = gson.fromJson(json, new TypeToken<Map<Long, String>>() {
                    }.getType());
                    if (savedAnswers != null && savedAnswers.size() > 0) {
                        // The dialog cannot be cancelled, so the user has to either restore or
                        // start over.
                        new MaterialDialog.Builder(BeginPaperActivity.this)
                                .title("温馨提示")
                                .content("检测到有未提交的记录,是否获取记录?")
                                .positiveText("确认")
                                .negativeText("重新开始")
                                .onPositive((dialog, which) -> {
                                    //还原考试记录
                                    if (questions != null && questions.size() > 0) {
                                        // Copies each saved answer onto the matching question by
                                        // id; ids no longer in the paper are ignored.
                                        for (QuestionEntity questionEntity : questions) {
                                            Long questionId = questionEntity.getId();
                                            if (savedAnswers.containsKey(questionId)) {
                                                questionEntity.setUserAnswer(savedAnswers.get(questionId));
                                            }
                                        }
                                        //通知刷新界面
                                        if (paperContentListeners != null && paperContentListeners.size() > 0) {
                                            // Listeners are told the content changed so the
                                            // question pages redraw with the restored answers.
                                            for (PaperContentListener paperContentListener : paperContentListeners) {
                                                paperContentListener.onPaperContentChanged();
                                            }
                                        }
                                    }
                                }).onNegative((dialog, which) -> {
                            //清空历史记录
                            SpUtils.remove(BeginPaperActivity.this, paperId);
                            // Clears the in-memory map as well as the stored copy, so the next
                            // saveAnswer starts from an empty record.
                            savedAnswers.clear();
                        }).cancelable(false).show();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 加载试卷
     */
    private void loadExamPaper() {
        // Shows the answer-card button in the title bar.
        rightLayout.setVisibility(View.VISIBLE);
        rightImage.setBackgroundResource(R.mipmap.test_scantron);
        paper = (PaperEntity) extras.getSerializable("entity");
        paperInfos = extras.getParcelableArrayList("listEntity");
        if (paper != null) {
            // A null paper leaves the screen empty: no questions load and no exit dialog appears.
            paperId = StringUtils.nullToEmpty(paper.getId());
            name.setText(StringUtils.nullToEmpty(paper.getName()));

            ExamDatabase examDatabase = ExamDatabase.getInstance();
            if (paperInfos != null && paperInfos.size() > 0) {
                // First pass over the sections: each question string such as "101#2,102#1.5"
                // yields scores {101: 2.0, 102: 1.5} and the id list "101,102,".
                StringBuffer questionIds = new StringBuffer();
                questionScores = new LinkedHashMap<>();
                for (PaperInfoEntity paperInfoEntity : paperInfos) {
                    String question = paperInfoEntity.getQuestion();
                    if (!TextUtils.isEmpty(question)) {
                        String[] qs = question.split(",");
                        for (int i = 0; i < qs.length; i++) {
                            String qq = qs[i];
                            String[] zs = qq.split("#");
                            // An item that is not numeric throws NumberFormatException, and an
                            // item without "#" throws on zs[1].
                            long questionId = Long.parseLong(zs[0]);
                            float score = Float.parseFloat(zs[1]);
                            questionScores.put(questionId, score);
                            questionIds.append(questionId + ",");
                        }
                    }
                }
                // Drops the trailing comma; with no ids the buffer is empty, contains no comma,
                // and is left as it is.
                if (questionIds.toString().contains(",")) {
                    questionIds.delete(questionIds.length() - 1, questionIds.length());
                }
                // One database query fetches every listed question; the result is used only as a
                // lookup, not for ordering.
                List<QuestionEntity> paperQuestions = examDatabase.getQuestionsByIds(examType, questionIds.toString());
                if (paperQuestions != null && paperQuestions.size() > 0) {
                    //题库中的试题
                    Map<Long, QuestionEntity> questionsMap = new HashMap<>();
                    for (QuestionEntity questionEntity : paperQuestions) {
                        questionsMap.put(questionEntity.getId(), questionEntity);
                    }

                    // Second pass rebuilds each section in the order its question string lists
                    // ids, skipping ids the database did not return; a section without matches
                    // still gets an empty list.
                    questionGroups = new LinkedHashMap<>();
                    for (int i = 0; i < paperInfos.size(); i++) {
                        List<QuestionEntity> entities = new ArrayList<>();
                        PaperInfoEntity paperInfoEntity = paperInfos.get(i);
                        if (!TextUtils.isEmpty(StringUtils.nullToEmpty(paperInfoEntity.getQuestion()))) {
                            String[] qs = paperInfoEntity.getQuestion().split(",");
                            for (int j = 0; j < qs.length; j++) {
                                String qq = qs[j];
                                String[] zs = qq.split("#");
                                long questionId = Long.parseLong(zs[0]);
                                if (questionsMap.containsKey(questionId)) {
                                    entities.add(questionsMap.get(questionId));
                                }
                            }
                        }
                        questionGroups.put(paperInfoEntity.getId(), entities);
                    }

                    initExamQuestions();
                } else {
                    showExitDialog("暂无试题");
                }
            } else {
                showExitDialog("暂无试题");
            }
        }
    }

    /**
     * 初始化学习测试试题
     */
    private void initPracticeQuestions() {
        // Positions follow list order; only study tests (25 and 26) start with cleared answers.
        for (int i = 0; i < questions.size(); i++) {
            QuestionEntity questionEntity = questions.get(i);
            questionEntity.setCurrentPosition(i);
            if (examType == 25 || examType == 26) {
                questionEntity.setUserAnswer("");
            }
        }
        questionAdapter = new PaperQuestionFragmentAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, questions, examType);
        viewPager.setAdapter(questionAdapter);

        currentNumber.setText("1");
        allNumber.setText("/" + questions.size());

        // With a single question no page change happens to reveal the submit button, so it is
        // shown here.
        if (questions.size() == 1) {
            submit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载试卷
     */
    private void loadPaper() {
        // Picks the loader from examType; types not listed load nothing.
        if (examType == 11
                || examType == 27
                || examType == 28) {
            loadExamPaper();
        } else if (examType == 30) {
            // Type 30 reads its form ids before loading so submitExam can send them.
            formId = extras.getString("formId");
            formInfoId = extras.getString("formInfoId");
            loadExamPaper();
        } else if (examType == 12) {
            loadWeekTest();
        } else if (examType == 25
                || examType == 26) {
            // Without a study item the method returns with no questions and no dialog.
            studyEntity = (StudyItem) extras.getSerializable("entity");
            if (studyEntity == null) {
                return;
            }
            String ids = "";
            if (examType == 25) {
                title.setText(getResources().getString(R.string.study_hot));
                name.setText(getResources().getString(R.string.study_hot));
                ids = studyEntity.getPreheatQuestion();
            } else if (examType == 26) {
                title.setText(getResources().getString(R.string.study_test));
                name.setText(getResources().getString(R.string.study_test));
                ids = studyEntity.getTestQuestion();
            }
            // Study tests run without a timer, so remainingTime stays 0 for them.
            questions = ExamDatabase.getInstance().getQuestionsByIds(examType, ids);
            if (questions != null && questions.size() > 0) {
                initPracticeQuestions();
            } else {
                showExitDialog("暂无试题");
            }
        }
    }

    /**
     * 初始化周测题
     */
    private void initWeekTestQuestions() {
        // Week-test answers are not reset here, unlike the paper and study loaders.
        for (int i = 0; i < questions.size(); i++) {
            questions.get(i).setCurrentPosition(i);
        }
        questionAdapter = new PaperQuestionFragmentAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, questions, examType);
        viewPager.setAdapter(questionAdapter);
        currentNumber.setText("1");
        allNumber.setText("/" + questions.size());
        // One minute per question, e.g. 20 questions give 1,200,000 ms, shown as a 20-minute
        // countdown.
        remainingTime = questions.size() * 60 * 1000;
        title.setText(DateUtils.formatDuration(remainingTime));
        startExamTimer(remainingTime);
    }

    /**
     * 加载周测
     */
    private void loadWeekTest() {
        rightLayout.setVisibility(View.VISIBLE);
        rightImage.setBackgroundResource(R.mipmap.test_scantron);
        weekTest = (WeekTestEntity) extras.getSerializable("entity");
        if (weekTest != null) {
            paperId = StringUtils.nullToEmpty(weekTest.getId());
            name.setText(StringUtils.nullToEmpty(weekTest.getName()));

            ExamDatabase examDatabase = ExamDatabase.getInstance();
            // The week-test value is parsed as an int for the query; a non-numeric value throws
            // NumberFormatException.
            questions = examDatabase.queryQuestions(examType, weekTest.getPointIds(), Integer.parseInt(weekTest.getWeekTest()));
            if (questions != null && questions.size() > 0) {
                initWeekTestQuestions();
            } else {
                showExitDialog("暂无试题");
            }
        }
    }

    /**
     * The dialog is built once and reused; its negative action reads submitFailed when clicked, so
     * it follows the latest state.
     */
    private void showExitDialog2(String title) {
        if (exitDialog == null) {
            exitDialog = new DialogController() {
                @Override
                public void onPositiveClick() {

                }

                @Override
                public void onNegativeClick() {
                    // Both paths close the activity; only a normal exit from a type 11 paper also
                    // removes the stored answers, so no restore prompt appears next time.
                    if (submitFailed) {
                        finish();
                    } else {
                        if (examType == 11) {
                            //直接清空考试记录
                            SpUtils.remove(BeginPaperActivity.this, paperId);
                        }
                        finish();
                    }
                }
            };
        }
        // The message depends on whether a submission failed, then on the exam type; type 12 uses
        // its own fixed title instead of the one passed in.
        if (submitFailed) {
            // 交卷失败
            exitDialog.showDialog(this, title, "提交试卷失败,是否退出?", "确认", "稍后再说");
        } else {
            if (examType == 11
                    || examType == 27
                    || examType == 30
                    || examType == 28) {
                exitDialog.showDialog(this, title, "退出不会保存考试记录,是否退出?", "确认", "稍后再说");
            } else if (examType == 12) {
                exitDialog.showDialog(this, "退出测验", "退出不会保存测验记录,是否退出?", "确认", "稍后再说");
            } else if (examType == 25
                    || examType == 26) {
                exitDialog.showDialog(this, title, "退出不会保存测试记录,是否退出?", "确认", "稍后再说");
            }
        }
    }

    @Override
    public void showSubmitPaperResult(SubmitPaperEntity submitPaperEntity) {
        super.showSubmitPaperResult(submitPaperEntity);
        // State 0 opens a report: types 27 and 28 also pass paperId, while types 11 and 30 clear
        // the stored answers first.
        if (submitPaperEntity.getState() == 0) {
            String paperRecordId = StringUtils.nullToEmpty(submitPaperEntity.getPaperRecordId());
            Bundle bundle = new Bundle();
            if (examType == 27 || examType == 28) {
                bundle.putInt("examType", examType);
                bundle.putString("paperRecordId", paperRecordId);
                bundle.putString("paperId", paperId);
                openActivityWithBundle(ExamReportActivity.class, bundle);
            } else if (examType == 11 || examType == 30) {
                //清空试题记录
                SpUtils.remove(BeginPaperActivity.this, paperId);

                bundle.putInt("examType", examType);
                bundle.putString("paperRecordId", paperRecordId);
                openActivityWithBundle(MockReportActivity.class, bundle);
            }
        }
        // The activity closes whatever the state returned.
        finish();
    }

    @Override
    public void onItemSelected(int position) {
        super.onItemSelected(position);
        // An answer-card selection jumps to that question's page and closes the card.
        viewPager.setCurrentItem(position);
        if (answerCardDialog != null && answerCardDialog.isShowing()) {
            answerCardDialog.cancel();
        }
    }

    public void exitPaper() {
        if (examType == 11
                || examType == 27
                || examType == 28
                || examType == 30
                || examType == 12) {
            // Resets submitFailed so the dialog shows the plain exit message even after an earlier
            // failed submission.
            submitFailed = false;
            showExitDialog2("退出考试");
        } else if (examType == 25
                || examType == 26) {
            showExitDialog2("退出测试");
        } else {
            // Types without an exit prompt close at once.
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        exitPaper();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                exitPaper();
                break;
            case R.id.right_layout:
                // A new card dialog is built on each click so it reflects the current answers.
                answerCardDialog = new AnswerCardDialog(BeginPaperActivity.this,
                        examType, 1);
                answerCardDialog.setChangeListener(this);

                // Paper types show the card grouped by section; week and study tests show a flat
                // list.
                if (examType == 11
                        || examType == 27
                        || examType == 28
                        || examType == 30) {
                    answerCardDialog.setExpanded(true);
                    answerCardDialog.setPaperInfos(paperInfos);
                    answerCardDialog.setQuestionsByPaper(questionGroups);
                    answerCardDialog.show();
                } else if (examType == 12) {
                    answerCardDialog.setQuestions(questions);
                    answerCardDialog.show();
                } else if (examType == 25
                        || examType == 26) {
                    answerCardDialog.setQuestions(questions);
                    answerCardDialog.show();
                }
                break;
            case R.id.submit:
                showSubmitConfirm();
                break;
            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener list is created before loadPaper because restoring saved answers iterates
        // it.
        paperContentListeners = new ArrayList<>();
        bottomLayout.setVisibility(View.GONE);
        loadPaper();
    }

    @Override
    public void onDestroy() {
        if (examReceiver != null) {
            // Unregistering here pairs with the single registration in onResume.
            unregisterReceiver(examReceiver);
            examReceiver = null;
        }
        if (examTimer != null) {
            // Cancelling the timers keeps onFinish from showing dialogs or submitting after the
            // activity is gone.
            examTimer.cancel();
        }
        if (confirmTimer != null) {
            confirmTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if (examType == 11 || examType == 28 || examType == 30) {
            // 设置科目
            String questionId = "" + questions.get(position).getId();
            for (PaperInfoEntity entity : paperInfos) {
                if (TextUtils.isEmpty(entity.getQuestion())) {
                    continue;
                }
                // The leading comma lets the first item match, and the "#" suffix keeps id 1 from
                // matching "12#3".
                if (("," + entity.getQuestion()).contains("," + questionId + "#")) {
                    name.setText(entity.getName());
                    break;
                }
            }
        }

        currentNumber.setText("" + (position + 1));
        allNumber.setText("/" + questions.size());
        // 交卷按钮
        if (position == questions.size() - 1) {
            submit.setVisibility(View.VISIBLE);
        } else {
            submit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check stops repeated resumes from registering a second receiver; it is cleared
        // only in onDestroy.
        if (examReceiver == null) {
            examReceiver = new ExamActionReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("exam");
            intentFilter.addAction("closeBeginExamPaper");
            registerReceiver(examReceiver, intentFilter);
        }
    }

    public class ExamActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("exam".equals(action)) {
                // Blocks the thread running onReceive for 200 ms before changing page.
                SystemClock.sleep(200);
                // A missing position extra moves to the first page.
                int position = intent.getIntExtra("position", 0);
                viewPager.setCurrentItem(position);
            } else if ("closeBeginExamPaper".equals(action)) {
                finish();
            }
        }
    }

    /**
     * Each call rewrites the whole map as JSON under paperId, e.g. {101: "A"} is stored as
     * {"101":"A"}. It writes for every exam type, but only type 11 reads the value back.
     */
    public void saveAnswer(Long id, String answer) {
        try {
            if (savedAnswers == null) {
                savedAnswers = new HashMap<>();
            }
            savedAnswers.put(id, answer);
            if (gson == null) {
                gson = new Gson();
            }
            SpUtils.put(this, paperId, gson.toJson(savedAnswers));
        } catch (Exception e) {
        }
    }

    @Override
    public void showExamList(List<ExamEntity> exams) {
        super.showExamList(exams);
        // Posts a card refresh event; for type 26 with an empty study summary it also asks for a
        // study refresh.
        BaseEvent.StudyCardEntity entity = new BaseEvent.StudyCardEntity();
        entity.setCardRefresh(true);
        if (examType == 26) {
            if (TextUtils.isEmpty(StringUtils.nullToEmpty(studyEntity.getSummary()))) {
                entity.setStudyRefresh(true);
            }
        }
        EventBus.getDefault().post(entity);

        Bundle bundle = new Bundle();
        bundle.putInt("examType", examType);
        bundle.putSerializable("entity", studyEntity);
        // Opens the study report with the same type and study item, then closes this screen.
        openActivityWithBundle(StudyHotTestReportActivity.class, bundle);
        finish();
    }

    @Override
    public void showSubmitSuccess() {
        super.showSubmitSuccess();
        finish();
    }

    @Override
    public void onSubmitClick() {
        super.onSubmitClick();
        // Closes the answer card first so the confirm dialog is not left behind it.
        if (answerCardDialog != null && answerCardDialog.isShowing()) {
            answerCardDialog.cancel();
        }
        showSubmitConfirm();
    }

    /**
     * 显示交卷确认对话框
     */
    public void showCountdownDialog(String seconds) {
        // Created once; onSubmit cancels the countdown and runs its onFinish directly, so
        // submitting early takes the same path as the countdown ending.
        if (countdownDialog == null) {
            countdownDialog = new SubmitExamDialog(this) {

                @Override
                public void onSubmit() {
                    confirmTimer.cancel();
                    confirmTimer.onFinish();
                }

            };
        }
        countdownDialog.show();
        // Sets the button text after show so the first value appears before any tick.
        countdownDialog.setSubmitText(seconds);
    }

    @Override
    public void onSubmitFinished() {
        super.onSubmitFinished();
        // Marks the failure so the exit dialog shows the failure message and its negative action
        // just closes.
        submitFailed = true;
        showExitDialog2("提交失败");
    }

    public void startConfirmCountdown() {
        // Four seconds with one-second ticks; the label uses integer division, so 2990 ms left
        // shows 2.
        confirmTimer = new CountDownTimer(4 * 1000, 1000) {

            @Override
            public void onTick(long timeLeft) {
                countdownDialog.setSubmitText("" + "确认(" + (timeLeft / 1000) + ")");
            }

            @Override
            public void onFinish() {
                countdownDialog.cancel();
                submitExam();
            }
        }.start();
    }

    public void startExamTimer(long countdownTime) {
        examTimer = new CountDownTimer(countdownTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingTime = millisUntilFinished;
                String time = DateUtils.formatDuration(millisUntilFinished);
                // Each tick writes the formatted time left into the title bar.
                title.setText(time);
            }

            @Override
            public void onFinish() {
                remainingTime = 0;   // the last tick leaves about a second: time is up, all of it used
                title.setText("00:00");
                // Dismisses an open exit dialog so it does not sit over the submit countdown.
                if (exitDialog != null) {
                    exitDialog.dismiss2();
                }
                // The dialog must exist before the countdown starts, because its ticks and finish
                // write to countdownDialog.
                showCountdownDialog("确认(3)");
                startConfirmCountdown();
            }
        }.start();
    }
}
