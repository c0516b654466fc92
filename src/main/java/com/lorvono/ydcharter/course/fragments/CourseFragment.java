/*
 * Shows the user's course categories as tabs over a ViewPager, loaded through
 * CourseInfoPresenterImpl, and offers to resume the last watched section. The presenter loads
 * categories for userId in initData and on pull-to-refresh. It also reloads on resume or unhide,
 * but only when the logged-in user has changed. showCourseDetail then builds one tab and page per
 * live or course entry, and saves the categories through SpUtils. showErrorState reads that saved
 * list back to rebuild the same tabs when loading fails, and onAttach registers the fragment with
 * the main activity that matches the app type.
 */
package com.lorvono.ydcharter.course.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.nukc.stateview.StateView;
import com.google.android.material.tabs.TabLayout;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseFragment;
import com.lorvono.ydcharter.course.CourseDetailsActivity;
import com.lorvono.ydcharter.course.adapters.CourseFragmentAdapter;
import com.lorvono.ydcharter.entitys.CourseEntity;
import com.lorvono.ydcharter.main.WestMainActivity;
import com.lorvono.ydcharter.nurse.main.NurseMainActivity;
import com.lorvono.ydcharter.tcm_practitioner.CharterMainActivity;
import com.lorvono.ydcharter.tcm_practitioner.PharmacistMainActivity;
import com.lorvono.ydcharter.tcm_practitioner.TcmMainActivity;

import app.util.JsonUtils;
import app.util.SpUtils;
import app.course.info.CourseInfoContract;
import app.course.info.CourseInfoPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends BaseFragment<CourseInfoPresenterImpl> implements CourseInfoContract.CourseInfoView {

    public CourseInfoPresenterImpl coursePresenter;

    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.consultImage)
    public ImageView consultImage;

    public StateView courseStateView;
    public CourseFragmentAdapter adapter;

    /**
     * True while the fragment is not hidden; onHiddenChanged sets it, and onResume checks for a
     * user change only when it is true.
     */
    public boolean visible;

    public String[] consultQQs;

    /**
     * The play record is stored per app type and user, so app type "west" and user "42" give the
     * key "playRecordwest42"; an empty value means there is nothing to resume.
     */
    private void restorePlayRecord(List<CourseEntity> list) {
        String content = (String) SpUtils.get(getContext(), "playRecord" + getAppType() + userId, "");
        if (!TextUtils.isEmpty(content)) {
            showResumeDialog(list, content);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course, container, false);
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(this);
        consultImage.setOnClickListener(this);
    }

    @Override
    public void initData() {
        visible = true;

        consultQQs = getResources().getStringArray(R.array.consult_QQ);

        refreshLayout.setColorSchemeResources(android.R.color.holo_purple,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        setSwipeRefreshLayout(refreshLayout);
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.color_main));
        tabLayout.setupWithViewPager(viewPager);
        // The state view wraps the refresh layout, so its loading and error states cover the tabs
        // and the pager.
        courseStateView = StateView.inject(refreshLayout);
        initStateView(courseStateView, true);
        // coursePresenter is assigned in getPresenter, and this call depends on that assignment.
        coursePresenter.loadCourseInfo(userId);
    }

    @Override
    public CourseInfoPresenterImpl getPresenter() {
        coursePresenter = new CourseInfoPresenterImpl();
        coursePresenter.attachView(this);
        return coursePresenter;
    }

    @Override
    public void showCourseDetail(CourseEntity response) {
        // Pull-to-refresh is turned off once categories arrive, and tabs from an earlier load are
        // removed before new ones are added.
        refreshLayout.setEnabled(false);
        tabLayout.removeAllTabs();
        // 添加开班的课程类别信息
        List<CourseEntity> courseList = new ArrayList<>();

        // Live entries come first and course entries after them; this order sets the tab order and
        // the positions showResumeDialog searches.
        List<CourseEntity> lives = response.getLive();
        if (lives != null && lives.size() > 0) {
            courseList.addAll(lives);
        }

        List<CourseEntity> courses = response.getCourse();
        if (courses != null && courses.size() > 0) {
            courseList.addAll(courses);
        }

        if (courseList.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (CourseEntity entity : courseList) {
                tabLayout.addTab(tabLayout.newTab());
                // Each entry becomes "id#name#type,", so the entries (1, A, live) and (2, B,
                // video) are saved as "1#A#live,2#B#video,", the format showErrorState parses
                // back.
                buffer.append(entity.getId() + "#" + entity.getName() + "#" + entity.getType() + ",");
            }

            SpUtils.put(getContext(), "courseClassify" + getAppType(), buffer.toString());

            // 恢复播放记录
            restorePlayRecord(courseList);

            adapter = new CourseFragmentAdapter(getChildFragmentManager(), 0, courseList);
            viewPager.setAdapter(adapter);
            // The page limit equals the tab count, so no category page is destroyed when the user
            // switches tabs.
            viewPager.setOffscreenPageLimit(tabLayout.getTabCount());
        } else {
            // With no categories, the loading state stays on screen.
            showLoading();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appType = getAppType();
        // The host is cast according to the app type, so it must be the main activity that matches
        // that type or the cast throws; an app type that matches none of the five values registers
        // nothing.
        if (TextUtils.equals(appType, "west"))
            ((WestMainActivity) context).setCourseFragment(this);

        if (TextUtils.equals(appType, "east"))
            ((TcmMainActivity) context).setQuestionBankFragment(this);

        if (TextUtils.equals(appType, "nursing")) {
            ((NurseMainActivity) context).setForumFragment(this);
        }

        if (TextUtils.equals(appType, "charterwest"))
            ((CharterMainActivity) context).setCourseFragment(this);

        if (TextUtils.equals(appType, "pharmacist"))
            ((PharmacistMainActivity) context).setForumFragment(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.consultImage:
                // 客服咨询
                startCustomerService();
                break;
        }
    }

    public void selectFirstTab() {
        // Expects at least one tab to exist.
        tabLayout.getTabAt(0).select();
    }


    public void showResumeDialog(List<CourseEntity> classify, String record) {
        // The record is JSON for a CourseEntity; if parsing yields null, no dialog is shown.
        CourseEntity entity = JsonUtils.fromJson(record, CourseEntity.class);
        if (entity == null) {
            return;
        }
        String content = "上次观看到" + entity.getSectionName() + ",是否继续上次学习?";
        new MaterialDialog.Builder(getContext()).title("温馨提示")
                .content(content)
                .positiveText("确认")
                .negativeText("取消")
                .onPositive((dialog, which) -> {
                    // 找到对应分类的tab位置
                    for (int i = 0; i < classify.size(); i++) {
                        // The first category whose id equals the record's subject id is selected;
                        // if none matches, no tab changes but the section still opens.
                        if (classify.get(i).getId().equals(entity.getSubjectId())) {
                            tabLayout.getTabAt(i).select();
                            break;
                        }
                    }

                    Bundle bundle = new Bundle();
                    // The section id from the record is what CourseDetailsActivity receives as
                    // "courseId".
                    bundle.putString("courseId", entity.getSectionId());
                    openActivityWithBundle(CourseDetailsActivity.class, bundle);
                })
                .show();
    }

    @Override
    public void showErrorState() {
        String categories = (String) SpUtils.get(getContext(), "courseClassify" + getAppType(), "");
        if (TextUtils.isEmpty(categories)) {
            updateStateView();
        } else {
            // split drops the trailing empty piece left by the final comma, so
            // "1#A#live,2#B#video," yields two sections.
            String[] sections = categories.split(",");
            if (sections == null || sections.length <= 0) {
                return;
            }

            refreshLayout.setEnabled(false);
            List<CourseEntity> courseList = new ArrayList<>();
            for (String section : sections) {
                // The -1 limit keeps empty fields, so "3##live" still gives three parts with an
                // empty name; a section with fewer than three parts is skipped and gets no tab.
                String[] details = section.split("#", -1);
                if (details.length < 3) {
                    continue;
                }
                tabLayout.addTab(tabLayout.newTab());

                CourseEntity entity = new CourseEntity();
                entity.setId(details[0]);
                entity.setName(details[1]);
                entity.setType(details[2]);
                courseList.add(entity);
            }

            adapter = new CourseFragmentAdapter(getChildFragmentManager(), 0, courseList);
            viewPager.setAdapter(adapter);
            viewPager.setOffscreenPageLimit(tabLayout.getTabCount());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visible = !hidden;
        if (visible) {
            updateCategory();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (visible) {
            updateCategory();
        }
    }

    /**
     * Reloads only when the stored user id differs from the current one, for example after logging
     * in as another user. It updates userId first so that the next resume does not load again.
     */
    private void updateCategory() {
        String newUserId = getUserId();
        if (!TextUtils.equals(userId, newUserId)) {
            userId = newUserId;
            coursePresenter.loadCourseInfo(newUserId);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        coursePresenter.loadCourseInfo(userId);
    }
}
