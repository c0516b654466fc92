/*
 * On start, asks the presenter for all weeks and shows the first one. showWeek saves the chosen
 * week and requests its progress and the first page of tests. Those replies come back in
 * showWeekTestDetail and showWeekTestPage. The title opens a week picker dialog that answers
 * through onSubjectSelected, which runs showWeek again. The title and create buttons do nothing
 * until weekTest is set, and onRestart reloads the chosen week.
 */
package com.lorvono.ydcharter.question_bank.week_test;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.WeekTestEntity;

import app.util.StringUtils;
import app.weektest.dialog.WeekTestSubjectDialog;
import app.weektest.subject.SubjectContract;
import app.weektest.subject.SubjectPresenter;
import g.t.a.p.weektest.TestProgressAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 周测: the chosen week's progress over its points and the user's tests of that week. The title
 * picks another week, a test opens to be changed or begun, and 创建考试 builds a new one.
 */
public class WeekTestActivity extends BaseActivity<SubjectPresenter> implements SubjectContract.SubjectView,
        AdapterView.OnItemClickListener, WeekTestSubjectDialog.SubjectSelectListener {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.right_layout)
    public LinearLayout rightLayout;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.progress)
    public TextView progressText;
    @BindView(R.id.listView)
    public ListView listView;

    /**
     * Created in getPresenter; initView already calls loadWeeklyTests through it.
     */
    public SubjectPresenter presenter;
    public TestProgressAdapter adapter;
    public WeekTestSubjectDialog subjectDialog;
    /**
     * Every week from the presenter, handed to the picker dialog.
     */
    public List<WeekTestEntity> weekTests;
    /**
     * Backing list shared with the adapter, cleared and refilled in place.
     */
    public List<WeekTestEntity> tests = new ArrayList<>();
    /**
     * The chosen week; null until the weeks arrive.
     */
    public WeekTestEntity weekTest;

    @Override
    public int getLayoutId() {
        return R.layout.activity_week_test;
    }

    @Override
    public SubjectPresenter getPresenter() {
        presenter = new SubjectPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        rightText.setText(getResources().getString(R.string.create_test));
        adapter = new TestProgressAdapter(this, tests);
        listView.setAdapter(adapter);
        // The list and progress stay empty until the weeks arrive.
        presenter.loadWeeklyTests();
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        title.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * Shows a week and loads its progress and the first page of the user's tests in it.
     */
    private void showWeek(WeekTestEntity entity) {
        weekTest = entity;
        title.setText(StringUtils.nullToEmpty(entity.getName()));
        presenter.loadWeekTestDetail(userId, entity.getId());
        // Only page 1 is requested here.
        presenter.loadWeekTestPage(userId, entity.getId(), 1);
    }

    @Override
    public void showWeeklyTests(List<WeekTestEntity> weekTests) {
        this.weekTests = weekTests;
        // A null or empty reply leaves weekTest null, so the title and create buttons stay
        // inactive.
        if (weekTests != null && weekTests.size() > 0) {
            showWeek(weekTests.get(0));
        }
    }

    @Override
    public void showWeekTestDetail(WeekTestEntity entity) {
        progressBar.setProgress(entity.getPercent());
        // Example: 3 points done out of 10 shows "3/10".
        progressText.setText(entity.getUserDoPointNum() + "/" + entity.getUserPointNum());
    }

    @Override
    public void showWeekTestPage(WeekTestEntity entity) {
        tests.clear();
        // A null point list leaves the list empty.
        if (entity.getPointList() != null) {
            tests.addAll(entity.getPointList());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The tapped test travels as the serializable "entity".
        bundle.putSerializable("entity", tests.get(position));
        openActivity(BeginWeekTestActivity.class, bundle);
    }

    @Override
    public void onSubjectSelected(WeekTestEntity entity) {
        // The dialog is closed before the new week loads.
        subjectDialog.dismiss();
        showWeek(entity);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.title:
                if (weekTest == null) return;
                // The dialog is built once and reused on later taps.
                if (subjectDialog == null) {
                    subjectDialog = new WeekTestSubjectDialog(this);
                    subjectDialog.setSubjectListener(this);
                }
                // Gets the current week's id and the full week list on each opening.
                subjectDialog.setData(weekTest.getId(), weekTests);
                subjectDialog.show();
                break;
            case R.id.right_layout://创建考试
                if (weekTest == null) return;
                Bundle bundle = new Bundle();
                // Opens the create screen in create mode, with the chosen week's id as testId.
                bundle.putBoolean("isCreate", true);
                bundle.putString("testId", weekTest.getId());
                openActivity(CreateWeekTestActivity.class, bundle);
                break;
        }
    }

    /**
     * A test created, changed or taken meanwhile changes both lists, so the week is loaded again.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        // Runs only after a week has been chosen. Before that the first load is still pending.
        if (weekTest != null) {
            showWeek(weekTest);
        }
    }
}
