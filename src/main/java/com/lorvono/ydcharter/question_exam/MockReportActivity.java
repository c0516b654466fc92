/*
 * Requests the analysis of one paper record at start, and showAnalysis fills a header, an
 * expandable subject list and a footer from the result. The header and footer are inflated on
 * their own and added to the ExpandableListView, so their views and clicks are set up through
 * them. showAnalysis also keeps the paper and its sections, which the ranking and explanation
 * buttons need; before the analysis arrives those buttons do nothing. The phone form submits
 * through the presenter, and showSubmitted hides it.
 */
package com.lorvono.ydcharter.question_exam;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.ApplyExamInfoEntity;
import com.lorvono.ydcharter.entitys.BeldeRioEntity;
import com.lorvono.ydcharter.entitys.ExamEntity;
import com.lorvono.ydcharter.entitys.MockReportSubjectEntity;
import com.lorvono.ydcharter.entitys.PaperEntity;
import com.lorvono.ydcharter.entitys.PaperInfoEntity;
import com.lorvono.ydcharter.entitys.PaperMiddleEntity;
import com.lorvono.ydcharter.entitys.QuestionMap;
import com.lorvono.ydcharter.question_exam.adapters.MockRecommendAdapter;

import app.exam.adapter2.MockReportAdapter;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Report of a mock paper (examType 11) or a form test (examType 30), opened with "paperRecordId".
 * Shows the score, the result by subject, the recommended schools and leads to the ranking, the
 * exam profile form and the explanations.
 */
public class MockReportActivity extends BaseReportActivity {
    /**
     * Request code of the exam profile form; its RESULT_OK reloads the analysis.
     */
    public static final int REQUEST_PERFECT_DATA = 1;

    public TextView title;
    public ExpandableListView expandableListView;
    public TextView name;
    public TextView scoreText;
    public TextView summaryText;
    public TextView recommendInfo;
    public RecyclerView recyclerView;
    public View mobileLayout;
    public EditText mobileEdit;

    /**
     * paper and paperMiddleList below stay null until showAnalysis sets them.
     */
    public String paperRecordId;
    public PaperEntity paper;
    public List<PaperMiddleEntity> paperMiddleList;
    /**
     * Backing list shared with reportAdapter; it is cleared and refilled in place, so the adapter
     * keeps working on the same list object.
     */
    public List<MockReportSubjectEntity> subjects = new ArrayList<>();
    public MockReportAdapter reportAdapter;
    public MockRecommendAdapter recommendAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mock_report;
    }

    @Override
    public void initView() {
        super.initView();
        paperRecordId = bundle.getString("paperRecordId");
        title = findViewById(R.id.title);
        title.setText(getResources().getString(R.string.question_report));
        expandableListView = findViewById(R.id.expandableListView);
        // Inflated against the list for its layout params but not attached; addHeaderView and
        // addFooterView attach them below.
        View header = LayoutInflater.from(this).inflate(R.layout.header_mock_report, expandableListView, false);
        View footer = LayoutInflater.from(this).inflate(R.layout.footer_mock_report, expandableListView, false);
        name = header.findViewById(R.id.name);
        scoreText = header.findViewById(R.id.score_text);
        summaryText = header.findViewById(R.id.summary_text);
        header.findViewById(R.id.perfect_data).setOnClickListener(this);
        recommendInfo = footer.findViewById(R.id.recommend_info);
        recyclerView = footer.findViewById(R.id.recyclerView);
        mobileLayout = footer.findViewById(R.id.mobile_layout);
        mobileEdit = footer.findViewById(R.id.mobile_edit);
        footer.findViewById(R.id.mobile_submit).setOnClickListener(this);
        // Header and footer are added before setAdapter, the order ListView requires on older
        // platform versions.
        expandableListView.addHeaderView(header);
        expandableListView.addFooterView(footer);
        reportAdapter = new MockReportAdapter(this, subjects);
        expandableListView.setAdapter(reportAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so the recommendation list inside the footer moves with the
        // outer list instead of scrolling by itself.
        recyclerView.setNestedScrollingEnabled(false);
        recommendAdapter = new MockRecommendAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(recommendAdapter);
        // The result arrives in showAnalysis.
        presenter.loadAnalysis(userId, paperRecordId);
    }

    @Override
    public void initData() {
        findViewById(R.id.left_layout).setOnClickListener(this);
        findViewById(R.id.right_layout).setOnClickListener(this);
        findViewById(R.id.error_parser).setOnClickListener(this);
        findViewById(R.id.all_parser).setOnClickListener(this);
    }

    @Override
    public void showAnalysis(BeldeRioEntity entity) {
        super.showAnalysis(entity);
        paper = entity.getPaper();
        paperMiddleList = entity.getPaperMiddleList();
        if (paper != null) {
            name.setText(StringUtils.nullToEmpty(paper.getName()));
        }
        PaperEntity record = entity.getPaperRecord();
        if (record != null) {
            // A record with a user score of 85 shows "85分".
            scoreText.setText(StringUtils.nullToEmpty(record.getUserScore()) + "分");
            summaryText.setText("总分 " + StringUtils.nullToEmpty(record.getMaxScore()) + "分   平均分 "
                    + StringUtils.nullToEmpty(record.getAverage()) + "分   正确率 " + StringUtils.nullToEmpty(record.getAccuracy()) + "%");
        }
        subjects.clear();
        if (entity.getSubjectList() != null) {
            subjects.addAll(entity.getSubjectList());
        }
        reportAdapter.notifyDataSetChanged();
        ApplyExamInfoEntity apply = entity.getApplyExamInfo();
        // Schools are listed only when the profile yields a non-empty list; otherwise the footer
        // asks for the profile and the list is emptied.
        if (apply != null && apply.getApplyExamList() != null && apply.getApplyExamList().size() > 0) {
            recommendInfo.setText("报考地区: " + StringUtils.nullToEmpty(apply.getExamAreaName())
                    + "   目标专业: " + StringUtils.nullToEmpty(apply.getExamMajorName())
                    + "\n预估总分: " + StringUtils.nullToEmpty(apply.getSumScore()) + "分");
            recommendAdapter.setNewData(apply.getApplyExamList());
        } else {
            recommendInfo.setText("完善报考资料后为您推荐院校");
            recommendAdapter.setNewData(new ArrayList<>());
        }
    }

    @Override
    public void showSubmitted() {
        super.showSubmitted();
        showToast("提交成功");
        // Hides the phone form once the number has been bound.
        mobileLayout.setVisibility(View.GONE);
    }

    /**
     * @param type 1=错题解析 2=全部解析
     */
    public void startParserActivity(int type) {
        // Does nothing before the analysis has loaded or when the paper has no sections.
        if (paperMiddleList == null || paperMiddleList.isEmpty()) {
            return;
        }
        // LinkedHashMap keeps the questions in section order; a repeated id keeps its first
        // position and takes the later entry.
        Map<Long, ExamEntity> examMap = new LinkedHashMap<>();
        ArrayList<PaperInfoEntity> paperInfos = new ArrayList<>();
        for (PaperMiddleEntity middle : paperMiddleList) {
            PaperInfoEntity info = new PaperInfoEntity();
            // Section ids arrive as strings and are parsed to long; a non-numeric id throws
            // NumberFormatException.
            info.setId(Long.parseLong(middle.getId()));
            info.setName(middle.getName());
            info.setQuestion(middle.getQuestion());
            paperInfos.add(info);
            if (middle.getQuestionList() != null) {
                for (ExamEntity exam : middle.getQuestionList()) {
                    // correct == 0 is a right answer, which the wrong-answer review leaves out.
                    if (type == 1 && exam.getCorrect() == 0) {
                        continue;
                    }
                    examMap.put(exam.getId(), exam);
                }
            }
        }
        // With type 1 and every answer right, say 20 questions all correct, the map stays empty
        // and only the toast shows.
        if (examMap.isEmpty()) {
            showToast("无错题");
            return;
        }
        Bundle extras = new Bundle();
        // Mock papers are reviewed as type 15, form tests as type 32.
        extras.putInt("examType", examType == 30 ? 32 : 15);
        // Without a paper the explanation screen gets an empty name.
        extras.putString("paperName", paper != null ? paper.getName() : "");
        QuestionMap map = new QuestionMap();
        map.setMap(examMap);
        extras.putParcelable("examEntityMap", map);
        extras.putParcelableArrayList("paperInfoList", paperInfos);
        openActivityWithBundle(LookParserQuestionActivity.class, extras);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                // The ranking needs the paper object, so it opens only after the analysis has
                // loaded.
                if (paper != null) {
                    Bundle extras = new Bundle();
                    extras.putSerializable("paperEntity", paper);
                    openActivityWithBundle(MockRankingActivity.class, extras);
                }
                break;
            case R.id.perfect_data:
                openActivityForResult(MockPerfectDataActivity.class, REQUEST_PERFECT_DATA);
                break;
            case R.id.mobile_submit:
                String mobile = mobileEdit.getText().toString().trim();
                // Only emptiness is checked here; any other text is passed on as the number to
                // bind to this record.
                if (TextUtils.isEmpty(mobile)) {
                    showToast("请输入手机号");
                } else {
                    presenter.bindMobile(mobile, paperRecordId);
                }
                break;
            case R.id.error_parser:
                startParserActivity(1);
                break;
            case R.id.all_parser:
                startParserActivity(2);
                break;
            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A saved exam profile changes the school recommendation, so the report is loaded again.
        if (requestCode == REQUEST_PERFECT_DATA && resultCode == RESULT_OK) {
            presenter.loadAnalysis(userId, paperRecordId);
        }
    }
}
