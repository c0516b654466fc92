/*
 * Shows the paper years stored in the local exam database as a horizontal strip and, for a chosen
 * year, asks the presenter for that year's papers, which appear in an expandable list with each
 * group opened. initView loads the first year at once, and tapping another year sends the same
 * request again. Tapping a paper saves it in the paper field and asks the presenter for its test
 * state. showSubjectTest then reads that field, so the reply is matched to the last paper tapped.
 * Presenter replies come back through the SubjectTestView callbacks, which refill the shared
 * papers list in place.
 */
package com.lorvono.ydcharter.question_bank.previous_paper_exam;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.PaperEntity;
import com.lorvono.ydcharter.entitys.PaperYearListEntity;
import com.lorvono.ydcharter.entitys.SubjectTestEntity;
import com.lorvono.ydcharter.question_bank.previous_paper_exam.adapters.PreviousPaperAdapter;
import com.lorvono.ydcharter.question_exam.ExamReportActivity;

import app.database.exam.ExamDatabase;
import app.exam.adapter.PaperListAdapter;
import app.subjecttest.SubjectTestContract;
import app.subjecttest.SubjectTestPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 历年试卷: the question bank's paper years, and the chosen year's papers by group. A paper opens
 * its report once handed in, otherwise its intro (examType 27), as the other callers of the intro
 * do.
 */
public class PreviousPaperActivity extends BaseActivity<SubjectTestPresenterImpl> implements SubjectTestContract.SubjectTestView,
        BaseQuickAdapter.OnItemClickListener, ExpandableListView.OnChildClickListener {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.expandableListView)
    public ExpandableListView expandableListView;

    /**
     * Created and attached in getPresenter; initView already calls loadYear through this field, so
     * getPresenter must have run before initView.
     */
    public SubjectTestPresenterImpl presenter;
    public PreviousPaperAdapter yearAdapter;
    public PaperListAdapter paperAdapter;
    /**
     * Backing list shared with paperAdapter. It is cleared and refilled in place and never
     * replaced, so the adapter always reads the current papers.
     */
    public List<PaperEntity> papers = new ArrayList<>();
    /**
     * The paper tapped last, whose check showSubjectTest answers.
     */
    public PaperEntity paper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_previous_paper;
    }

    @Override
    public SubjectTestPresenterImpl getPresenter() {
        presenter = new SubjectTestPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        title.setText(getResources().getString(R.string.previous_paper));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        yearAdapter = new PreviousPaperAdapter(ExamDatabase.getInstance().getPaperYears());
        recyclerView.setAdapter(yearAdapter);
        paperAdapter = new PaperListAdapter(this, papers);
        expandableListView.setAdapter(paperAdapter);
        // The state view sits over the expandable list; showPaperList uses it to show the empty
        // state when a year has no papers.
        setStateView(StateView.inject(expandableListView), false);
        // With no years in the database, no request is sent and the list stays empty.
        if (yearAdapter.getData().size() > 0) {
            loadYear(yearAdapter.getItem(0));
        }
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        yearAdapter.setOnItemClickListener(this);
        expandableListView.setOnChildClickListener(this);
    }

    /**
     * The year's id is the type the papers are listed by; the pharmacist's subject type goes with it.
     */
    private void loadYear(PaperYearListEntity year) {
        // The year id goes out as a string. appType and userId are inherited fields.
        presenter.loadPaperList(appType, userId, String.valueOf(year.getId()), getPharmacistSubjectType());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        loadYear(yearAdapter.getItem(position));
    }

    @Override
    public void showPaperList(List<PaperEntity> list) {
        papers.clear();
        if (list != null) {
            papers.addAll(list);
        }
        paperAdapter.notifyDataSetChanged();
        // Groups 0 to papers.size()-1 are expanded so every paper shows without a tap. This runs
        // after notifyDataSetChanged so those groups exist.
        for (int i = 0; i < papers.size(); i++) {
            expandableListView.expandGroup(i);
        }
        // A null or empty reply leaves the list empty and shows the empty state instead.
        if (papers.isEmpty()) {
            showEmpty();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Saved so showSubjectTest can add this paper's id to the report bundle.
        paper = (PaperEntity) paperAdapter.getChild(groupPosition, childPosition);
        presenter.loadSubjectTest(userId, paper.getId());
        // Returning true marks the click as handled.
        return true;
    }

    @Override
    public void showSubjectTest(SubjectTestEntity entity) {
        String recordId = entity.getPaperRecordId();
        Bundle bundle = new Bundle();
        bundle.putInt("examType", 27);
        // The report opens only for a non-empty record id above zero. For example, "152" opens the
        // report, while "0" or "" falls through to the intro check.
        if (!TextUtils.isEmpty(recordId) && Long.parseLong(recordId) > 0) {
            bundle.putString("paperRecordId", recordId);
            bundle.putString("paperId", paper.getId());
            openActivityWithBundle(ExamReportActivity.class, bundle);
        } else if (entity.getPaper() != null && entity.getPaperMiddleList() != null && entity.getPaperMiddleList().size() > 0) {
            bundle.putSerializable("entity", entity.getPaper());
            bundle.putParcelableArrayList("listEntity", new ArrayList<>(entity.getPaperMiddleList()));
            openActivityWithBundle(PaperInfoActivity.class, bundle);
        } else {
            // The paper has no record and no questions to start from, so only a toast is shown.
            showToast("暂无试题");
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first. Only the back layout is handled here.
        super.onClick(v);
        if (v.getId() == R.id.left_layout) {
            finish();
        }
    }
}
