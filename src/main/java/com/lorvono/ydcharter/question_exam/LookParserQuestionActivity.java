/*
 * Shows read-only answer explanations for exam questions in a pager, with the question set and the
 * screen titles chosen by examType. onCreate calls loadArguments, which reads the launch extras
 * for the current type and fills questions from ExamDatabase or from the extras. It may also start
 * an answer request through the presenter, and it ends in setupViewPager. For the paper-grouped
 * types the questions are also split per paper, so the answer card can list them by paper and the
 * title can follow the paper of the page on screen. onNetChange repeats answer requests while
 * paperLoaded is false, and showQuestionMap tells the registered content listeners to reset.
 */
package com.lorvono.ydcharter.question_exam;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.ExamEntity;
import com.lorvono.ydcharter.entitys.PaperInfoEntity;
import com.lorvono.ydcharter.entitys.QuestionEntity;
import com.lorvono.ydcharter.entitys.QuestionMap;
import com.lorvono.ydcharter.entitys.WeekTestEntity;
import com.lorvono.ydcharter.question_exam.adapters.PaperQuestionParserFragmentAdapter;

import app.database.exam.ExamDatabase;
import app.dialog.AnswerCardDialog;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LookParserQuestionActivity extends BaseQuestionActivity {
    /**
     * Set only for type 13, from the "entity" extra; onNetChange reuses its record id.
     */
    public WeekTestEntity weekTest;
    /**
     * Maps each paper id to that paper's questions, in paper order. It is filled only for types
     * 14, 15, 29 and 32 and is handed to the answer card.
     */
    public Map<Long, List<QuestionEntity>> questionsByPaper;
    public List<PaperInfoEntity> paperInfos;
    public PaperQuestionParserFragmentAdapter adapter;
    public AnswerCardDialog dialog;

    /**
     * Prepares the shared questions list and examMap for display. Each question learns its index,
     * types 16 and 18 lose any stored user answer, and each question id gets an examMap entry (an
     * empty ExamEntity when none exists). examMap must already be non-null when this runs.
     */
    private void setupViewPager() {
        for (int i = 0; i < questions.size(); i++) {
            QuestionEntity question = questions.get(i);
            question.setCurrentPosition(i);
            if (examType == 16 || examType == 18) {//清空用户答案
                question.setUserAnswer("");
            }
            ExamEntity entity = examMap.get(question.getId());
            if (entity == null) {
                examMap.put(question.getId(), new ExamEntity());
            }
        }
        adapter = new PaperQuestionParserFragmentAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, questions, examType);
        viewPager.setAdapter(adapter);
        currentNumber.setText("1");
        allNumber.setText("/" + questions.size());
        // Types 25 and 26 reopen at the index passed as "currentPosition", defaulting to 0.
        if (examType == 25 || examType == 26) {//恢复传入的位置
            int position = extras.getInt("currentPosition", 0);
            viewPager.setCurrentItem(position);
        }
        // Uses the pager's actual current item, so the collect and note state match the page shown
        // whether or not a position was restored.
        updateCollectAndNoteState(viewPager.getCurrentItem());
    }

    /**
     * Dispatches on examType. Types 17, 13, 14, 15, 29, 32 and 18 show the exit dialog when the
     * database returns no questions, and types 16, 25 and 26 set up the pager unconditionally.
     * Types 16, 17 and 18 hide the right layout, so the answer card cannot be opened for them.
     */
    private void loadArguments(Bundle bundle) {
        if (examType == 17) {
            rightLayout.setVisibility(View.GONE);
            title.setText("试题详情");
            examTitle = bundle.getString("pointName");
            name.setText(examTitle);
            String userQuestionIds = bundle.getString("userQuestionIds");
            presenter.loadQuestionAnswers(userId, userQuestionIds, examType);
            questions = ExamDatabase.getInstance().getQuestionsByIds(examType, userQuestionIds);
            if (questions != null && questions.size() > 0) {
                setupViewPager();
            } else {
                showExitDialog("暂无试题");
            }
        } else if (examType == 13) {//周测解析
            weekTest = (WeekTestEntity) bundle.getSerializable("entity");
            title.setText("查看解析");
            examTitle = weekTest.getName();
            name.setText(examTitle);
            presenter.loadRecordAnswers(userId, weekTest.getPaperRecordId());
            // The week number arrives as a string and is parsed here, so a non-numeric value
            // throws NumberFormatException.
            questions = ExamDatabase.getInstance().queryQuestions(examType, weekTest.getPointIds(), Integer.parseInt(weekTest.getWeekTest()));
            if (questions != null && questions.size() > 0) {
                setupViewPager();
            } else {
                showExitDialog("暂无试题");
            }
        } else if (examType == 14 || examType == 15 || examType == 29 || examType == 32) {//按试卷分组的解析
            if (examType == 32) {
                formId = bundle.getString("formId");
                formInfoId = bundle.getString("formInfoId");
            }
            examTitle = bundle.getString("paperName");
            // This map supplies both the set of question ids and, through its iteration order, the
            // order in which the questions are shown.
            examMap = ((QuestionMap) bundle.getParcelable("examEntityMap")).getMap();
            paperInfos = bundle.getParcelableArrayList("paperInfoList");
            title.setText("查看解析");
            if (examType == 14) {//其他类型在下面根据试题id设置标题
                name.setText(examTitle);
            }
            // Builds a comma-separated id list from the map keys; for example, keys 5, 7 and 9
            // give "5,7,9" once the trailing comma is deleted.
            StringBuffer sb = new StringBuffer();
            for (Map.Entry<Long, ExamEntity> entry : examMap.entrySet()) {
                sb.append(entry.getKey() + ",");
            }
            sb.delete(sb.length() - 1, sb.length());
            List<QuestionEntity> list = ExamDatabase.getInstance().getQuestionsByIds(examType, sb.toString());
            if (list != null && list.size() > 0) {
                Map<Long, QuestionEntity> questionMap = new LinkedHashMap<>();
                for (QuestionEntity question : list) {
                    questionMap.put(question.getId(), question);
                }
                //按examMap的顺序排列试题
                questions = new ArrayList<>();
                // Database results are reordered to follow examMap, and ids the database did not
                // return are dropped.
                for (Map.Entry<Long, ExamEntity> entry : examMap.entrySet()) {
                    if (questionMap.containsKey(entry.getKey())) {
                        questions.add(questionMap.get(entry.getKey()));
                    }
                }
                //初始化viewpage
                setupViewPager();
                //分组
                questionsByPaper = new LinkedHashMap();
                // A single running index over the ordered questions list is shared by all papers.
                // This relies on examMap listing questions paper by paper, in the same order as
                // paperInfos. Example: paper A "5#x,7#y" and paper B "9#z" with questions [5, 7,
                // 9] give A indexes 0 and 1 and B index 2. Ids missing from questionMap are
                // skipped without moving the index, and papers with an empty question string get
                // no entry.
                int index = -1;
                for (PaperInfoEntity paperInfo : paperInfos) {
                    List<QuestionEntity> tempQuestions = new ArrayList<>();
                    String tempStr = paperInfo.getQuestion();
                    if (!TextUtils.isEmpty(tempStr)) {
                        String[] questionGroup = tempStr.split(",");
                        for (int i = 0; i < questionGroup.length; i++) {
                            String question = questionGroup[i];
                            String questionId = question.split("#")[0];
                            if (questionMap.containsKey(Long.parseLong(questionId))) {
                                index++;
                                tempQuestions.add(questions.get(index));
                            }
                        }
                        questionsByPaper.put(paperInfo.getId(), tempQuestions);
                    }
                }
                if (examType == 15 || examType == 29 || examType == 32) { // 设置标题
                    // The initial title is the name of the first paper whose list contains the
                    // first question's id, which is the same rule onPageSelected applies to later
                    // pages.
                    String firstQuestionId = questions.get(0).getId() + "";
                    for (PaperInfoEntity entity : paperInfos) {
                        String question = entity.getQuestion();
                        if (!TextUtils.isEmpty(question) && holdsQuestion(question, firstQuestionId)) {
                            name.setText(entity.getName());
                            break;
                        }
                    }
                }
            } else {
                showExitDialog("暂无试题");
            }
        } else if (examType == 16) {//直接显示传入的单道试题
            rightLayout.setVisibility(View.GONE);
            QuestionEntity question = bundle.getParcelable("questionEntity");
            questions = new ArrayList<>();
            questions.add(question);
            title.setText("查看解析");
            name.setText("全部解析");
            presenter.loadQuestionAnswers(userId, question.getId() + "", examType);
            setupViewPager();
        } else if (examType == 18) {
            rightLayout.setVisibility(View.GONE);
            String title_ = bundle.getString("title");
            String pointName = bundle.getString("pointName");
            String ids = bundle.getString("year");
            this.title.setText(title_);
            name.setText(pointName);
            questions = ExamDatabase.getInstance().queryQuestions(examType, ids, 0);
            if (questions != null && questions.size() > 0) {
                // For type 18 only the first question's answers are requested.
                presenter.loadQuestionAnswers(userId, questions.get(0).getId() + "", examType);
                setupViewPager();
            } else {
                showExitDialog("暂无试题");
            }
        } else if (examType == 25 || examType == 26) {
            if (examType == 25) {
                title.setText(getResources().getString(R.string.study_hot));
                name.setText(getResources().getString(R.string.study_hot));
            } else if (examType == 26) {
                title.setText(getResources().getString(R.string.study_test));
                name.setText(getResources().getString(R.string.study_test));
            }
            // Types 25 and 26 take both the question list and the map from the extras, with no
            // database lookup.
            examMap = ((QuestionMap) bundle.getParcelable("examEntityMap")).getMap();
            questions = bundle.getParcelableArrayList("questionList");
            setupViewPager();
        }
    }

    /**
     * 切换到前两个页签且记录未加载时，重新请求答题记录
     */
    @Override
    public void onNetChange(int index) {
        super.onNetChange(index);
        // Types 14, 15, 25, 26, 29 and 32 make no request here. Types 16 and 17 read their ids
        // from extras again, and type 18 reuses the first loaded question.
        if ((index == 0 || index == 1) && !paperLoaded) {
            if (examType == 17) {
                String userQuestionIds = extras.getString("userQuestionIds");
                presenter.loadQuestionAnswers(userId, userQuestionIds, examType);
            } else if (examType == 13) {//周测解析
                presenter.loadRecordAnswers(userId, weekTest.getPaperRecordId());
            } else if (examType == 16) {
                QuestionEntity question = extras.getParcelable("questionEntity");
                presenter.loadQuestionAnswers(userId, question.getId() + "", examType);
            } else if (examType == 18) {
                if (questions != null && questions.size() > 0) {
                    presenter.loadQuestionAnswers(userId, questions.get(0).getId() + "", examType);
                }
            }
        }
    }

    /**
     * Tests whether an "id#...,id#..." list holds the id by exact match on each part before '#'.
     * For "12#a,34#b", id "34" gives true but "3" gives false.
     */
    private static boolean holdsQuestion(String question, String id) {
        for (String item : question.split(",")) {
            if (item.split("#")[0].equals(id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // The title changes when paging crosses into another paper, and the first paper that
        // matches wins.
        if (examType == 15 || examType == 29 || examType == 32) {//标题显示当前试题所在试卷的名称
            Long questionId = questions.get(position).getId();
            String idText = questionId + "";
            for (PaperInfoEntity entity : paperInfos) {
                String question = entity.getQuestion();
                if (!TextUtils.isEmpty(question) && holdsQuestion(question, idText)) {
                    name.setText(entity.getName());
                    break;
                }
            }
        }
        // The counter is 1-based, so position 0 shows "1" over "/size".
        currentNumber.setText((position + 1) + "");
        allNumber.setText("/" + questions.size());
        updateCollectAndNoteState(position);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.right_layout) {
            // A new dialog is built on each tap, and the field keeps only the latest so
            // onItemSelected can close it. Types 13, 25 and 26 get a flat list and the
            // paper-grouped types get an expanded per-paper view. Any other type builds a dialog
            // but never shows it.
            dialog = new AnswerCardDialog(this, examType, 2);
            dialog.setChangeListener(this);
            if (examType == 13) {//周测
                dialog.setExams(examMap);
                dialog.setQuestions(questions);
                dialog.show();
            } else if (examType == 14 || examType == 15 || examType == 29 || examType == 32) {
                dialog.setExpanded(true);
                dialog.setExams(examMap);
                dialog.setPaperInfos(paperInfos);
                dialog.setQuestionsByPaper(questionsByPaper);
                dialog.show();
            } else if (examType == 25 || examType == 26) {
                dialog.setExams(examMap);
                dialog.setQuestions(questions);
                dialog.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener list must exist before loadArguments starts answer requests, because
        // showQuestionMap walks it when a map is delivered.
        questionContentListeners = new ArrayList<>();
        loadArguments(extras);
    }

    @Override
    public void onItemSelected(int position) {
        super.onItemSelected(position);
        // Jumps the pager to the question picked on the answer card, then closes the card if it is
        // still showing.
        viewPager.setCurrentItem(position);
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    @Override
    public void showQuestionMap(Map<Long, ExamEntity> questionMap) {
        super.showQuestionMap(questionMap);
        // After the base class has taken the new map, each registered listener resets its question
        // content.
        for (QuestionContentListener item : questionContentListeners) {
            item.onQuestionReset();
        }
        LogUtils.log("子类走了啊" + questionMap.size());
    }
}
