/*
 * Loads a set of practice questions and shows them one per page in a ViewPager. The inherited
 * examType selects the kind of set: chapter, past-year or test-point. onCreate passes the launch
 * extras to loadFromBundle. That method asks the presenter for the user's records, queries the
 * local ExamDatabase for the same comma-separated ids, may apply a stored shuffle order, and then
 * calls showLocalPaper. The builders flatten grouped questions into the shared questions list,
 * give each one its pager position, and put one ExamEntity per question id into examMap, carrying
 * any earlier answer. Records that arrive later through showQuestionMap make every registered
 * QuestionContentListener reset.
 */
package com.lorvono.ydcharter.question_exam;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.ExamEntity;
import com.lorvono.ydcharter.entitys.ExamPointEntity;
import com.lorvono.ydcharter.entitys.ExamUnOrderEntity;
import com.lorvono.ydcharter.entitys.ExamYearEntity;
import com.lorvono.ydcharter.entitys.PaperEntity;
import com.lorvono.ydcharter.entitys.PaperInfoEntity;
import com.lorvono.ydcharter.entitys.QuestionEntity;
import com.lorvono.ydcharter.entitys.SubjectSectionEntity;
import com.lorvono.ydcharter.greendao.ExamUnOrderEntityDao;
import com.lorvono.ydcharter.question_exam.adapters.QuestionFragmentAdapter;

import app.database.exam.ExamDatabase;
import app.database.DatabaseManager;
import app.dialog.ExamStatisticsDialog;
import app.util.LogUtils;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;

/**
 * 开始答题页面 （章节练习、历年真题、考点练习）
 */
public class BeginQuestionsActivity extends BaseQuestionActivity {

    // 是否是乱序
    public boolean unOrder = false;
    // 点击的题目 当前下标
    public int clickIndex;

    /**
     * Read from the "entity" extra for types 21 and 23; its year is used as both title and exam
     * title, and its questionIds drive the queries.
     */
    public ExamYearEntity examYear;
    // 章节
    public SubjectSectionEntity section;

    // 历年真题
    public PaperEntity paper;
    // 考点
    public ExamPointEntity examPoint;
    // 默认显示的小考点下标
    public int childPointIndex;

    // 小考点、qid集合
    public Map<String, ExamPointEntity> pointMap;
    /**
     * Questions grouped by point id, in the order of examPoint's child points; filled by
     * showQuestionsByPoint and read by updatePointHeader.
     */
    public Map<Long, List<QuestionEntity>> questionsByPoint;
    // paper、paperInfo
    public Map<Long, List<QuestionEntity>> questionsByPaper;

    // 试卷结构
    public List<PaperInfoEntity> paperInfos;
    /**
     * Question id to its score, parsed from the "id#score" items of each paper info; LinkedHashMap
     * keeps paper order.
     */
    public Map<Long, Float> scores;
    public int currentIndex;
    /**
     * Comma-separated question ids; the same string goes to the presenter's score request and to
     * the local getQuestionsByIds query.
     */
    public String questionIds = "";
    /**
     * Set from the "paperId" extra in loadPaperQuestions and used for the paper-record request and
     * the paper-info query.
     */
    public String paperId;
    /**
     * Recreated each time a question list is built, so the pager always shows the latest questions
     * list.
     */
    public QuestionFragmentAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class is set up first, so extras, examType and the views used by loadFromBundle
        // must already be set when it returns.
        super.onCreate(savedInstanceState);
        // Created before any question list is built, so showQuestionMap can iterate it even when
        // records arrive during loading.
        questionContentListeners = new ArrayList<>();
        loadFromBundle(extras);
    }

    @Override
    public void showQuestionMap(Map<Long, ExamEntity> m) {
        super.showQuestionMap(m);
        if (questionContentListeners != null && questionContentListeners.size() > 0) {
            for (QuestionContentListener listener : questionContentListeners){
                listener.onQuestionReset();
            }
        }
        LogUtils.log("子类走了啊" + m.size());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.right_layout: // 统计
                // The dialog is built once and later only handed the current questions, so it
                // survives reopening.
                if (statisticsDialog == null) {
                    statisticsDialog = new ExamStatisticsDialog(this, questions);
                } else {
                    statisticsDialog.setQuestions(questions);
                }
                statisticsDialog.show();
                // setInfo runs after show(), passing the top title and the exam title of this set.
                statisticsDialog.setInfo(title.getText().toString(), examTitle);
                break;
        }
    }

    @Override
    public void onNetChange(int index) {
        super.onNetChange(index);
        // For index values 0 and 1 the score request is sent again, but only while paperLoaded is
        // still false.
        switch (index) {
            case 0:
            case 1:
                if (!paperLoaded){
                    practicePresenter.loadQuestionScores(userId, questionIds, examType);
                }
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Pager positions start at 0, so position 4 shows as "5"; the total is the size of the
        // whole flattened list.
        currentNumber.setText("" + (position + 1));
        allNumber.setText("/" + questions.size());
        updateCollectAndNoteState(position);
    }

    /**
     * Builds a past-year paper from its structure. Each PaperInfoEntity holds items of the form
     * "id#score". All ids are joined into one query, then the results are regrouped per info in
     * paper order.
     */
    private void loadPaperQuestions() {
        rightLayout.setVisibility(View.VISIBLE);
        rightImage.setBackgroundResource(R.mipmap.test_scantron);
        examTitle = extras.getString("pointName");
        paperId = extras.getString("paperId");
        title.setText("历年真题");
        name.setText(examTitle);
        practicePresenter.loadPaperRecord(userId, paperId, "0", "point");
        ExamDatabase database = ExamDatabase.getInstance();
        paperInfos = database.getPaperInfos(paperId);
        // An empty or missing structure ends the screen with the "no questions" dialog.
        if (paperInfos != null && paperInfos.size() > 0) {
            StringBuffer ids = new StringBuffer();
            scores = new LinkedHashMap<>();
            for (int i = 0; i < paperInfos.size(); i++) {
                PaperInfoEntity info = paperInfos.get(i);
                if (!TextUtils.isEmpty(StringUtils.safeString(info.getQuestion()))) {
                    // 每项格式：题目id#分值，逗号分隔
                    String[] items = info.getQuestion().split(",");
                    // Example: infos "11#2,12#3" and "13#5" give ids "11,12,13" and scores
                    // {11=2.0, 12=3.0, 13=5.0}.
                    for (int j = 0; j < items.length; j++) {
                        String[] parts = items[j].split("#");
                        long qid = Long.parseLong(parts[0]);
                        float score = Float.parseFloat(parts[1]);
                        scores.put(qid, score);
                        // A comma is added after every id except the last item of the last info,
                        // so the joined list has no trailing separator.
                        if (j == items.length - 1) {
                            if (i == paperInfos.size() - 1) {
                                ids.append(qid);
                            } else {
                                ids.append(qid + ",");
                            }
                        } else {
                            ids.append(qid + ",");
                        }
                    }
                }
            }
            // The database may return rows in any order, so they are indexed by id below and then
            // put back in item order.
            List<QuestionEntity> qs = database.getQuestionsByIds(examType, ids.toString());
            if (qs != null && qs.size() > 0) {
                Map<Long, QuestionEntity> questionMap = new HashMap<>();
                for (QuestionEntity q : qs) {
                    questionMap.put(q.getId(), q);
                }
                // 按试卷结构分组
                questionsByPaper = new LinkedHashMap<>();
                // The loop goes over paperInfos a second time so that each group keeps the order
                // its items have in the paper.
                for (PaperInfoEntity info : paperInfos) {
                    List<QuestionEntity> group = new ArrayList<>();
                    if (!TextUtils.isEmpty(StringUtils.safeString(info.getQuestion()))) {
                        String[] items = info.getQuestion().split(",");
                        for (String item : items) {
                            group.add(questionMap.get(Long.valueOf(Long.parseLong(item.split("#")[0]))));
                        }
                    }
                    questionsByPaper.put(info.getId(), group);
                }
                buildQuestionPager();
            } else {
                showExitDialog("暂无试题");
            }
        } else {
            showExitDialog("暂无试题");
        }
    }

    /**
     * Shows the flat questions list as it is. Each question gets its list index as its pager
     * position, and each id gets an ExamEntity in examMap. A non-empty stored answer marks the
     * question submitted and is copied into its entry.
     */
    private void showLocalPaper() {
        for (int i = 0; i < questions.size(); i++) {
            QuestionEntity question = questions.get(i);
            question.setCurrentPosition(i);
            ExamEntity exam = examMap.get(question.getId());
            if (exam == null) {
                exam = new ExamEntity();
            }
            String answer = question.getUserAnswer();
            // An answer found on the question marks it submitted, so its page can show it as
            // already done.
            if (!TextUtils.isEmpty(answer)) {
                question.setSubmit(true);
                exam.setUserAnswer(answer);
            }
            examMap.put(question.getId(), exam);
        }
        adapter = new QuestionFragmentAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, questions, examType);
        viewPager.setAdapter(adapter);
        currentNumber.setText("1");
        allNumber.setText("/" + questions.size());
        // clickIndex comes from the "clickQuestionIndex" extra; 0 stays on the first page that
        // setAdapter shows.
        if (clickIndex > 0) {
            //转到当前position
            viewPager.setCurrentItem(clickIndex);
        }
        // Reads the pager's real current item, so the state matches the page even when clickIndex
        // is out of range.
        updateCollectAndNoteState(viewPager.getCurrentItem());
        LogUtils.log("本地完事");
    }

    public String getPaperId() {
        return paperId;
    }

    /**
     * Groups questions by point id, keeps only the children of examPoint in their declared order,
     * and flattens them. Each question gets a global pager position plus an index within its own
     * point. The pager then opens on the first question of the child at childPointIndex.
     */
    private void showQuestionsByPoint(List<QuestionEntity> qs) {
        questions = new ArrayList<>();
        // 根据考点不同存
        Map<Long, List<QuestionEntity>> pointMap = new LinkedHashMap<>();
        for (QuestionEntity q : qs) {
            long pid = q.getPointId();
            // Questions whose point is not yet a key start a new bucket. The LinkedHashMap keeps
            // the order in which points first appear.
            if (!pointMap.containsKey(pid)) {
                pointMap.put(pid, new ArrayList<QuestionEntity>());
            }
            pointMap.get(pid).add(q);

            // 把有练习过的题目，放入Map
            ExamEntity exam = examMap.get(q.getId());
            if (exam == null) {
                exam = new ExamEntity();
            }
            String answer = q.getUserAnswer();
            if (!TextUtils.isEmpty(answer)) {
                exam.setUserAnswer(answer);
            }
            examMap.put(q.getId(), exam);
        }

        // Only points listed in examPoint's children are copied, so questions of any other point
        // are left out of the pager.
        questionsByPoint = new LinkedHashMap<>();
        List<ExamPointEntity> children = examPoint.getChildPoints();
        for (ExamPointEntity child : children) {
            Long pid = child.getId();
            if (pointMap.containsKey(pid)){
                questionsByPoint.put(pid, pointMap.get(pid));
            }
        }
        // Starts at -1 and is incremented before use, so the first question gets position 0.
        int qindex = -1;
        for (Map.Entry<Long, List<QuestionEntity>> entry : questionsByPoint.entrySet()) {
            List<QuestionEntity> qes = questionsByPoint.get(entry.getKey());
            for (int i = 0; i < qes.size(); i++) {
                qindex++;
                QuestionEntity q = qes.get(i);
                if (!TextUtils.isEmpty(q.getUserAnswer())) {
                    q.setSubmit(true);
                }
                q.setCurrentPosition(qindex);
                // The index is per point and restarts at 1: with two points of 3 and 2 questions,
                // the positions are 0 to 4 and the indexes are 1,2,3,1,2.
                q.setIndex(i + 1);
                questions.add(q);
            }
        }

        adapter = new QuestionFragmentAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, questions, examType);
        viewPager.setAdapter(adapter);

        // 默认到第一个
        ExamPointEntity ep = examPoint.getChildPoints().get(childPointIndex);
        name.setText(StringUtils.safeString(ep.getName()));
        currentNumber.setText("1");
        allNumber.setText("/" + ep.getNum());
        // The counter starts at 1 and shows the child's declared num as the total, not the size of
        // the whole list.
        QuestionEntity firstQuestion = questionsByPoint.get(ep.getId()).get(0);
        // 到第一个position
        viewPager.setCurrentItem(firstQuestion.getCurrentPosition());
        updateCollectAndNoteState(viewPager.getCurrentItem());
        LogUtils.log("本地完事");
    }

    /**
     * Flattens questionsByPaper in insertion order into questions. Positions run across groups, so
     * groups of 2 and 3 give positions 0,1 and 2,3,4. Each answered question is marked submitted
     * and its answer is copied into examMap.
     */
    private void buildQuestionPager() {
        questions = new ArrayList<>();
        int qindex = -1;
        for (Map.Entry<Long, List<QuestionEntity>> entry : questionsByPaper.entrySet()) {
            List<QuestionEntity> qes = questionsByPaper.get(entry.getKey());
            for (int i = 0; i < qes.size(); i++) {
                qindex++;
                QuestionEntity q = qes.get(i);
                q.setCurrentPosition(qindex);
                questions.add(q);

                // 把有练习过的题目，放入Map
                ExamEntity exam = examMap.get(q.getId());
                if (exam == null) {
                    exam = new ExamEntity();
                }
                String answer = q.getUserAnswer();
                if (!TextUtils.isEmpty(answer)) {
                    exam.setUserAnswer(answer);
                    q.setSubmit(true);
                }
                examMap.put(q.getId(), exam);
            }
        }
        adapter = new QuestionFragmentAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, questions, examType);
        viewPager.setAdapter(adapter);
    }

    /**
     * Shows the header of the point that owns the page at index: its name, the question's index
     * within the point, and the size of that point's group.
     */
    private void updatePointHeader(int index, Long pointId) {
        // pointMap is keyed by the id as text, so the Long is turned into a String for the lookup.
        ExamPointEntity ep = pointMap.get("" + pointId);
        List<QuestionEntity> qs = questionsByPoint.get(pointId);
        if (ep != null) {
            name.setText(StringUtils.safeString(ep.getName()));
        }
        currentNumber.setText("" + questions.get(index).getIndex());
        allNumber.setText("/" + qs.size());
        updateCollectAndNoteState(index);
    }

    /**
     * Reads the launch bundle for the current examType, then loads and shows the questions. When
     * the bundle has no entity for types 20 to 23, the method returns before any loading or
     * dialog.
     */
    private void loadFromBundle(Bundle bundle) {
        clickIndex = bundle.getInt("clickQuestionIndex", 0);
        rightImage.setVisibility(View.GONE);
        rightText.setText("统计");
        // The statistics button on the right is hidden for types 22, 23 and 31.
        if (examType == 22 || examType == 23 || examType == 31) {
            rightLayout.setVisibility(View.GONE);
        }
        // Chapter types 20 and 22 read a SubjectSectionEntity, year types 21 and 23 read an
        // ExamYearEntity, and types 30 and 31 read the form ids, title, point name and id list as
        // plain strings.
        switch (examType) {
            case 20:
            case 22:
                unOrder = bundle.getBoolean("isUnOrder", false);
                section = bundle.getParcelable("entity");
                if (section == null) {
                    return;
                }
                title.setText(section.getSubjectName());
                examTitle = section.getName();
                questionIds = section.getQuestionIds();
                break;
            case 21:
            case 23:
                examYear = bundle.getParcelable("entity");
                if (examYear == null) {
                    return;
                }
                title.setText(examYear.getYear());
                examTitle = examYear.getYear();
                questionIds = examYear.getQuestionIds();
                break;
            case 30:
            case 31:
                formId = bundle.getString("formId");
                formInfoId = bundle.getString("formInfoId");
                title.setText(bundle.getString("title"));
                examTitle = bundle.getString("pointName");
                questionIds = bundle.getString("questionIds");
                break;
        }
        name.setText(examTitle);

        // The record request goes out before the local query. Its results arrive through
        // showQuestionMap, which resets the pages.
        practicePresenter.loadQuestionScores(userId, questionIds, examType);
        // This local list is what is shown; it is replaced in place if a shuffle order applies.
        questions = ExamDatabase.getInstance().getQuestionsByIds(examType, questionIds);
        // A stored shuffle applies only to type 20 with "isUnOrder" set. The order is kept per
        // section in an ExamUnOrderEntity row, so the same shuffle comes back on later visits.
        if (examType == 20 && unOrder && questions != null && questions.size() > 0) {
            // 乱序，顺序保存在本地
            AbstractDao<ExamUnOrderEntity, Long> orderEntityLongAbstractDao = DatabaseManager.getInstance().getSession().getExamUnOrderDao();
            // unique() expects at most one order row per section id.
            ExamUnOrderEntity orderEntity = orderEntityLongAbstractDao.queryBuilder().where(ExamUnOrderEntityDao.Properties.SectionId.eq(section.getId())).build().unique();
            if (orderEntity != null) {
                // If the row exists but has no ids, this is the first shuffle; its order is
                // written back into the same row.
                if (TextUtils.isEmpty(orderEntity.getQuestionIds())) {
                    // 第一次随机
                    Collections.shuffle(questions);
                    String ids = "";
                    for (QuestionEntity q : questions) {
                        ids += q.getId() + ",";
                    }
                    // The list is known to be non-empty here, so removing the last character only
                    // drops the trailing comma.
                    ids = ids.substring(0, ids.length() - 1);
                    orderEntity.setQuestionIds(ids);
                    orderEntityLongAbstractDao.update(orderEntity);
                } else {
                    // 不是第一次，上次随机排序保存的
                    Map<String, QuestionEntity> questionMap = new LinkedHashMap<>();
                    for (QuestionEntity q : questions) {
                        questionMap.put("" + q.getId(), q);
                    }
                    List<QuestionEntity> temp = new ArrayList<>();
                    String ids = orderEntity.getQuestionIds();
                    // A saved order with one id has no comma and is looked up directly.
                    if (ids.contains(",")) {
                        String[] split = ids.split(",");
                        for (String id : split) {
                            if (questionMap.containsKey(id)) {
                                temp.add(questionMap.get(id));
                            }
                        }
                    } else {
                        if (questionMap.containsKey(ids)) {
                            temp.add(questionMap.get(ids));
                        }
                    }

                    // Questions missing from the saved order are added after it, in query order,
                    // so none are dropped.
                    for (QuestionEntity q : questions) {
                        if (!temp.contains(q)) {
                            temp.add(q);
                        }
                    }
                    questions.clear();
                    questions = temp;
                }

            } else {
                // 存本地
                Collections.shuffle(questions);
                String qids = "";
                for (QuestionEntity q : questions) {
                    qids += q.getId() + ",";
                }
                qids = qids.substring(0, qids.length() - 1);
                ExamUnOrderEntity entity = new ExamUnOrderEntity();
                entity.setSectionId(section.getId());
                entity.setQuestionIds(qids);
                orderEntityLongAbstractDao.insertWithoutSettingPk(entity);
            }
        }
        // A null or empty result ends the screen with the "no questions" dialog instead of
        // building the pager.
        if (questions != null && questions.size() > 0) {
            showLocalPaper();
        } else {
            showExitDialog("暂无试题");
        }
    }
}
