/*
 * Lists course materials page by page through a presenter and, when an item is tapped, asks for an
 * email address to send that item's material to. getPresenter creates the presenter and attaches
 * this activity as its view, and initView requests page 1. The presenter hands each page back
 * through showCourse, which merges it into courseList and decides whether more pages exist.
 * pageIndex is shared by the first load, the refresh and the load-failed paths. One dialog is
 * created on the first tap and reused, and onMailSent closes it after a send.
 */
package com.lorvono.ydcharter.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.CourseEntity;
import com.lorvono.ydcharter.entitys.PageEntity;
import com.lorvono.ydcharter.my.adapters.CourseTeachAdapter;

import app.dialog.TeachingDialog;
import app.course.presenter.CourseContract;
import app.course.presenter.CoursePresenterImpl;
import app.util.PhoneUtils;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程教材
 */
public class CourseTeachActivity extends BaseActivity<CoursePresenterImpl> implements CourseContract.CourseView, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.left_layout)
    LinearLayout leftLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private StateView stateView;
    /**
     * Assigned in getPresenter; initView and the dialog call through it, so getPresenter has to
     * run before initView.
     */
    private CoursePresenterImpl presenter;
    private CourseTeachAdapter adapter;
    private List<CourseEntity> courseList;
    /**
     * Created on the first item tap and reused for every later one.
     */
    private TeachingDialog emailDialog;
    /**
     * URL of the material for the most recently tapped item; the dialog reads it when confirmed,
     * not when it is built.
     */
    private String teachPngUrl;


    @Override
    public int getLayoutId() {
        return R.layout.activity_course_teach;
    }

    @Override
    public void initView() {
        courseList = new ArrayList<>();

        title.setText(getResources().getString(R.string.teach_download));

        // 设置下拉刷新的按钮的颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        setSwipeRefreshLayout(refreshLayout);
        // 设置recyclerView
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        stateView = StateView.inject(refreshLayout);
        setStateView(stateView, false);

        presenter.loadCourse(userId, pageIndex);
    }


    /**
     * Next page to request, starting at 1; showCourse advances it only after a page that is not
     * the last.
     */
    private int pageIndex = 1;

    @Override
    public void showCourse(CourseEntity courseEntity) {
        PageEntity pageEntity = courseEntity.getPage();
        List<CourseEntity> teachList = courseEntity.getCourseTeachPngList();
        // Page 1, from the first load or a refresh, replaces the list; other pages append to it.
        if (pageIndex == 1) {
            courseList.clear();
        }
        courseList.addAll(teachList);

        if (courseList != null && courseList.size() > 0) {
            if (adapter == null) {
                adapter = new CourseTeachAdapter(courseList);
                adapter.openLoadAnimation(1);
                recyclerView.setAdapter(adapter);
                recyclerView.scrollToPosition(0);
                // 设置加载更多的监听
                adapter.setOnLoadMoreListener(this, recyclerView);
                adapter.setOnItemClickListener(this);
            } else {
                adapter.setNewData(courseList);
            }


            // Example: with 2 pages in total, page 1 moves pageIndex to 2 and keeps load-more on;
            // page 2 equals the total, so load-more stops and pageIndex stays 2.
            if (pageIndex == pageEntity.getTotalPageSize()) {
                adapter.setEnableLoadMore(false);
            } else {
                pageIndex++;
                adapter.setEnableLoadMore(true);
            }

        } else {
            // Reached only when page 1 comes back empty, since later pages keep the earlier items.
            stateView.showEmpty();
        }
    }


    @Override
    public void onLoadFailed() {
        super.onLoadFailed();
        // BaseActivity.onLoadMoreRequested calls this to load the next page. The swipe is off
        // until the request ends and finishLoadMore turns it back on.
        refreshLayout.setEnabled(false);
        // Requests page pageIndex, which advances only on success, so a failed page is asked again.
        presenter.loadCourse(userId, pageIndex);
    }

    @Override
    public void finishLoadMore() {
        // The presenter calls this when a page request ends, failed or not.
        stopRefreshing();
        enableRefresh();
    }

    @Override
    public CoursePresenterImpl getPresenter() {
        // Builds a new presenter on each call and attaches this view; the field keeps the latest
        // one.
        presenter = new CoursePresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initData() {

        leftLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.left_layout) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Back to page 1 so showCourse clears the list; load-more waits until that page reports
        // the total.
        pageIndex = 1;
        if (adapter != null) {
            adapter.setEnableLoadMore(false);
        }
        presenter.loadCourse(userId, pageIndex);
    }

    @Override
    public void onRetry() {
        // Marks the adapter's load-more as failed; nothing happens before the first page has
        // created the adapter.
        super.onRetry();
        if (adapter != null) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onMailSent() {
        if (emailDialog != null) {
            emailDialog.cancel();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item comes from the adapter, which shares courseList.
        CourseEntity entity = (CourseEntity) adapter.getItem(position);
        teachPngUrl = StringUtils.valueOf(entity.getTeachPng());

        //下载教材
        if (emailDialog == null) {
            emailDialog = new TeachingDialog(this) {
                @Override
                public void onAttributeOne() {//取消
                    emailDialog.cancel();
                }

                @Override
                public void onAttributeTwo(String email) {//确定
                    // Empty input and a malformed address each get their own toast; only a valid
                    // address reaches sendMail, with the current teachPngUrl.
                    if (TextUtils.isEmpty(email)) {
                        showToast("请输入邮箱地址");
                    } else {
                        if (PhoneUtils.isEmail(email)) {
                            presenter.sendMail(email, teachPngUrl);
                        } else {
                            showToast("请输入正确的邮箱");
                        }
                    }
                }
            };

        }
        emailDialog.show();

    }
}
