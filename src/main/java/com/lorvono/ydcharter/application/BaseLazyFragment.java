package com.lorvono.ydcharter.application;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.base.BasePresenter;
import app.util.SpUtils;

/*
 * 类的作用: 可见时才加载数据的Fragment基类 (pages of a ViewPager). After the view is built the
 * view hooks run once; lazyLoad runs each time the page becomes visible with its view built. The
 * flags and last-loaded ids below are kept by the pages themselves to decide whether to load.
 */
public abstract class BaseLazyFragment<T extends BasePresenter> extends BaseNewLazyFragment<T> {

    /** Exam type (appType) and profession id (subjectId) stored at the time the view was built. */
    public String subjectKey;
    public String subjectType;
    public String professionId;
    public String lastUserId;
    public String lastSubjectId;
    public String currentUserId;
    public String currentSubjectId;
    public boolean isPrepared;
    public boolean isViewPrepared;
    public boolean viewCreated;
    public boolean isViewCreated;
    public boolean isDataLoaded;
    public boolean dataLoaded;
    public boolean isVisibleToUser;
    public boolean isVisible;
    public boolean userVisible;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        subjectKey = getAppType();
        subjectType = (String) SpUtils.get(getContext(), "subjectId", "4");
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        getSubjectId();
        initLazyView();
        initListener();
        isViewCreated = true;
        if (getUserVisibleHint()) {
            setVisibleFlags(true);
            lazyLoad();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean visibleToUser) {
        super.setUserVisibleHint(visibleToUser);
        setVisibleFlags(visibleToUser);
        if (visibleToUser && isViewCreated) {
            lazyLoad();
        }
    }

    private void setVisibleFlags(boolean visible) {
        isVisibleToUser = visible;
        isVisible = visible;
        userVisible = visible;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
    }

    /**
     * Runs when the page becomes visible; pages override it or one of the load hooks it calls.
     */
    public void lazyLoad() {
        loadData();
        checkNetwork();
    }

    /** Load-more: the pages load their next page in onLoadMore, onViewReady or onLoadFailed. */
    @Override
    public void O0() {
        onLoadMore();
        onViewReady();
    }

    /**
     * View and load hooks that pages override; the base does nothing.
     */
    public void loadData() {
    }

    public void checkNetwork() {
    }

    public void getSubjectId() {
    }

    public void initViews() {
    }

    public void initLazyView() {
    }

    public void initListener() {
    }

    public void onViewReady() {
    }

    public void onLoadMore() {
    }

    public void onLoadComplete() {
    }
}
