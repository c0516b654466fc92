/*
 * Shows the articles of one category tab inside a parent ExperienceFragment. "全部" and ordinary
 * tabs load pages of articles into showExamination, which gathers them in the articles list shared
 * with the adapter and advances pageNum. The "我的收藏" tab loads the user's whole list into
 * showExaminationList. Results from the detail screen, under request code 10, either refresh this
 * tab or ask the parent to notify all registered tabs, and they copy the returned counts onto the
 * tapped row. The tab registers with the parent in onAttach and unregisters in onDestroy.
 */
package com.lorvono.ydcharter.school.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.nukc.stateview.StateView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseFragment;
import com.lorvono.ydcharter.entitys.ExaminationEntity;
import com.lorvono.ydcharter.entitys.PageEntity;
import com.lorvono.ydcharter.login.LoginActivity;
import com.lorvono.ydcharter.school.InformationDetailsActivity;
import com.lorvono.ydcharter.school.SearchCircleExperienceActivity;
import com.lorvono.ydcharter.school.adapters.ExperienceAdapter;

import app.exam.ExamContract;
import app.exam.ExamPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class ChildExperienceFragment extends BaseFragment<ExamPresenterImpl>
        implements ExamContract.ExamView, ExperienceFragment.ExperienceRefreshListener{
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.searchButton)
    public FloatingActionButton searchButton;
    public ExperienceAdapter experienceAdapter;
    /**
     * The accumulated rows of all loaded pages; the paged adapter is built on this same list.
     */
    public List<ExaminationEntity> articles;
    /**
     * Row that opened the detail screen; onActivityResult writes the returned counts to it.
     */
    public int clickedPosition;
    public ExperienceFragment parentFragment;
    public String classifyName, classifyId, pageName;
    public StateView stateView;
    public final int pageSize = 10;
    /**
     * Next page to request; it starts at 1 and is reset to 1 by onRefresh.
     */
    public int pageNum = 1;
    public ExamPresenterImpl presenter;

    public static ChildExperienceFragment newInstance(String classifyName, String classifyId) {
        ChildExperienceFragment fragment = new ChildExperienceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classifyName", classifyName);
        bundle.putString("id", classifyId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_child_information, container, false);
    }

    @Override
    public void initData() {
        // The list is created before the argument check, so it exists even when the fragment has
        // no arguments.
        articles = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        classifyName = bundle.getString("classifyName");
        classifyId = bundle.getString("id");
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        setSwipeRefreshLayout(refreshLayout);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        stateView = StateView.inject(refreshLayout);
        initStateView(stateView,true);
        //根据标签名加载该标签下的文章列表
        if (TextUtils.equals(classifyName, "全部")) {
            presenter.loadExamination(userId, classifyId, pageNum);
        } else if (TextUtils.equals(classifyName, "我的收藏")) {
            if (TextUtils.isEmpty(userId)) {
                stateView.showEmpty();
            } else {
                presenter.loadArticleList(userId);
            }
        } else {
            presenter.loadExamination(userId, classifyId, pageNum);
        }
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(this);
        searchButton.setOnClickListener(this);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The user id is read again on each tap, so a later login is seen.
                userId = getUserId();
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                    return;
                }
                clickedPosition = position;
                ExaminationEntity entity = experienceAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("otherId", entity.getId());
                // Request code 10 is the only code handled in onActivityResult.
                openActivityForResultWithBundle(InformationDetailsActivity.class, bundle, 10);
            }
        });
    }

    @Override
    public ExamPresenterImpl getPresenter() {
        // Sets the presenter field that the load calls use, and attaches this fragment as its
        // view.
        presenter = new ExamPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        refreshLayout.setEnabled(false);
        presenter.loadExamination(userId, classifyId, pageNum);
    }

    @Override
    public void showExaminationList(List<ExaminationEntity> list) {
        if (list != null && list.size() > 0) {
            if (experienceAdapter == null) {
                // A non-empty list replaces the adapter's contents. No load-more listener or page
                // state is set on this path.
                experienceAdapter = new ExperienceAdapter(getContext(), list, true);
                recyclerView.setAdapter(experienceAdapter);
                recyclerView.scrollToPosition(0);
            } else {
                experienceAdapter.setNewData(list);
            }
        } else {
            stateView.showEmpty();
        }
    }

    @Override
    public void reloadExperience() {
        if (TextUtils.equals(classifyName, "我的收藏")) {
            onRefresh();
        }
    }

    @Override
    public void showExamination(ExaminationEntity entity) {
        PageEntity page = entity.getPage();
        List<ExaminationEntity> newArticles = entity.getArticleList();
        // Page 1 clears the earlier rows, so a refresh replaces the list, while later pages
        // append.
        if (pageNum == 1) {
            articles.clear();
        }
        // The page's article list must be non-null here, because addAll is called on it without a
        // check.
        articles.addAll(newArticles);
        if (articles != null && articles.size() > 0) {
            if (experienceAdapter == null) {
                experienceAdapter = new ExperienceAdapter(getContext(), articles, true);
                recyclerView.setAdapter(experienceAdapter);
                recyclerView.scrollToPosition(0);
                // The load-more listener is attached only when the adapter is first created.
                experienceAdapter.setOnLoadMoreListener(this, recyclerView);
            } else {
                experienceAdapter.setNewData(articles);
            }
            // With a total of 2 pages: after page 1, pageNum becomes 2 and load-more is on; after
            // page 2, pageNum equals the total and load-more is switched off.
            if (pageNum == page.getTotalPageSize()) {
                experienceAdapter.setEnableLoadMore(false);
            } else {
                pageNum++;
                experienceAdapter.setEnableLoadMore(true);
            }
        } else {
            // The adapter shares the emptied list, so it is told to drop the old rows.
            if (experienceAdapter != null) {
                experienceAdapter.notifyDataSetChanged();
            }
            stateView.showEmpty();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        pageNum = 1;
        // Load-more stays off until showExamination sets it again from the new page count.
        if (experienceAdapter != null) {
            experienceAdapter.setEnableLoadMore(false);
        }
        if (TextUtils.equals(classifyName, "我的收藏")) {
            if (TextUtils.isEmpty(userId)) {
                if (experienceAdapter != null) {
                    articles.clear();
                    experienceAdapter.setNewData(articles);
                }
                stateView.showEmpty();
            } else {
                presenter.loadArticleList(userId);
            }
        } else {
            presenter.loadExamination(userId, classifyId, pageNum);
        }
    }

    @Override
    public void onEmptyAction() {
        super.onEmptyAction();
        // Puts the adapter's load-more footer into its failed state.
        if (experienceAdapter != null) {
            experienceAdapter.loadMoreFail();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            boolean refreshCollect = data.getBooleanExtra("refreshCollect", false);
            // The favorites tab refreshes itself. Other tabs ask the parent to notify all
            // registered tabs, and of those only a "我的收藏" tab refreshes in reloadExperience.
            if (TextUtils.equals(classifyName, "我的收藏")) {
                if (refreshCollect) {
                    onRefresh();
                }
            } else {
                if (refreshCollect) {
                    parentFragment.notifyRefreshListeners();
                }
                // When the detail screen returns an entity, its comment and favorite counts are
                // copied onto the row at clickedPosition.
                ExaminationEntity entity = data.getParcelableExtra("entity");
                if (entity != null) {
                    ExaminationEntity oldEntity = experienceAdapter.getItem(clickedPosition);
                    oldEntity.setCommentNum(entity.getCommentNum());
                    oldEntity.setFavoriteNum(entity.getFavoriteNum());
                    experienceAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent must be an ExperienceFragment; this tab registers only when a parent is
        // present.
        parentFragment = (ExperienceFragment) getParentFragment();
        if (parentFragment != null) {
            parentFragment.setExperienceRefreshListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.searchButton:
                Bundle bundle = new Bundle();
                // The search screen is opened with type "article".
                bundle.putString("type", "article");
                openActivityWithBundle(SearchCircleExperienceActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (parentFragment != null) {
            // Unregisters this tab from the parent before the fragment is destroyed.
            parentFragment.unCommunityRefreshListener(this);
        }
        super.onDestroy();
    }
}
