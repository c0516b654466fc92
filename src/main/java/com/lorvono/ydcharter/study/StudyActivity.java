/*
 * Loads the user's study plan through the presenter and shows its name, countdown, one tab per
 * subject and the selected subject's points. showUserInfo rebuilds the tabs and picks which one to
 * show, and showSubject copies that subject's points into the list the adapter reads. A tap opens
 * a point only when it is unlocked. The plan is loaded again whenever a study or card refresh
 * event arrives over EventBus, and the tab the user was on survives the reload.
 */
package com.lorvono.ydcharter.study;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.BaseEvent;
import com.lorvono.ydcharter.question_bank.week_test.WeekTestActivity;

import app.study.adapter.PointAdapter;
import app.study.entity.StudyItem;
import app.ui.userinfo.UserInfoContract;
import app.ui.userinfo.UserInfoPresenter;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学习计划: the plan's name and countdown, one tab per subject and the subject's points in order.
 * A point opens once it is done, is the first one, or the point before it is done.
 */
public class StudyActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View2, AdapterView.OnItemClickListener {
    public TextView title;
    public TextView planName;
    public TextView countDown;
    public TabLayout tabLayout;
    public ListView listView;

    /**
     * The last plan received; it is null until the first load, which the tab and right_layout
     * handlers check.
     */
    public StudyItem plan;
    /**
     * The adapter was given this same list, so showSubject changes it in place.
     */
    public List<StudyItem> points = new ArrayList<>();
    public PointAdapter pointAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_study;
    }

    @Override
    public UserInfoPresenter getPresenter() {
        presenter = new UserInfoPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        title = findViewById(R.id.title);
        planName = findViewById(R.id.plan_name);
        countDown = findViewById(R.id.count_down);
        tabLayout = findViewById(R.id.tabLayout);
        listView = findViewById(R.id.listView);
        title.setText("学习计划");
        pointAdapter = new PointAdapter(this, points);
        listView.setAdapter(pointAdapter);
        // Registered here and unregistered in onDestroy; the load below fills the screen through
        // showUserInfo.
        EventBus.getDefault().register(this);
        presenter.loadUserInfo(userId);
    }

    @Override
    public void initData() {
        findViewById(R.id.left_layout).setOnClickListener(this);
        findViewById(R.id.right_layout).setOnClickListener(this);
        findViewById(R.id.week_test).setOnClickListener(this);
        tabLayout.addOnTabSelectedListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void showUserInfo(StudyItem item) {
        plan = item;
        planName.setText(StringUtils.nullToEmpty(item.getPlanName()));
        countDown.setText(StringUtils.nullToEmpty(item.getCountDownStr()));
        List<StudyItem> subjects = item.getSubjectList();
        // Read before the tabs are removed: it is -1 when no tab exists yet, that is, on the first
        // load.
        int selected = tabLayout.getSelectedTabPosition();
        tabLayout.removeAllTabs();
        if (subjects == null || subjects.isEmpty()) {
            showSubject(-1);
            return;
        }
        for (int i = 0; i < subjects.size(); i++) {
            // Tabs are added unselected so that adding them does not pick one; the chosen tab is
            // selected below.
            tabLayout.addTab(tabLayout.newTab().setText(StringUtils.nullToEmpty(subjects.get(i).getName())), false);
            // On the first load the current subject is shown; a reload keeps the chosen tab.
            if (selected < 0 && subjects.get(i).getIsCurrent() == 1) {
                selected = i;
            }
        }
        // An out-of-range or still-missing choice falls back to the first tab, e.g. a kept index
        // of 4 with three subjects becomes 0.
        selected = selected >= 0 && selected < subjects.size() ? selected : 0;
        tabLayout.getTabAt(selected).select();
        showSubject(selected);
    }

    private void showSubject(int position) {
        points.clear();
        // A position of -1, or a subject without points, leaves the list empty.
        if (position >= 0 && plan.getSubjectList().get(position).getPointList() != null) {
            points.addAll(plan.getSubjectList().get(position).getPointList());
        }
        pointAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Skips tab events that come before a plan arrives or that point past the subject list.
        if (plan != null && plan.getSubjectList() != null && tab.getPosition() < plan.getSubjectList().size()) {
            showSubject(tab.getPosition());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StudyItem point = points.get(position);
        // position == 0 is tested first, so points.get(position - 1) is never called with -1. For
        // example, done flags [true, false, false] open points 0 and 1 but not 2.
        if (point.isIsDo() || position == 0 || points.get(position - 1).isIsDo()) {
            Bundle bundle = new Bundle();
            bundle.putString("pointId", point.getId());
            openActivityWithBundle(StudyTextBookReadActivity.class, bundle);
        } else {
            showToast("请先完成前面的知识点");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                // The whole plan is passed to StudyClockInActivity, so nothing opens before a plan
                // has loaded.
                if (plan != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("entity", plan);
                    openActivityWithBundle(StudyClockInActivity.class, bundle);
                }
                break;
            case R.id.week_test:
                openActivity(WeekTestActivity.class);
                break;
            default:
        }
    }

    /**
     * A finished point or test changes the done flags, so the plan is loaded again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStudyCardChanged(BaseEvent.StudyCardEntity event) {
        if (event.isStudyRefresh() || event.isCardRefresh()) {
            presenter.loadUserInfo(userId);
        }
    }

    @Override
    public void onDestroy() {
        // This must match the register call in initView, or the bus keeps a reference to the
        // finished screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
