/*
 * Runs a keyword search over either forum topics or articles, chosen by the "type" intent extra,
 * and shows paged results in one list. A search action from the keyboard sets keyword and calls
 * onRefresh, which resets to page 1 and asks SearchPresenter for results. The presenter answers
 * through showForumList or showArticleList, which fill the matching list and adapter and move
 * pageNum ahead. Tapping a row needs a logged-in user; it remembers the row in position and opens
 * that row's detail screen for a result. onActivityResult then writes the returned counts back
 * into that row.
 */
package com.lorvono.ydcharter.school;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.CommunityEntity;
import com.lorvono.ydcharter.entitys.ExaminationEntity;
import com.lorvono.ydcharter.entitys.PageEntity;
import com.lorvono.ydcharter.login.LoginActivity;
import com.lorvono.ydcharter.school.adapters.CircleAdapter;
import com.lorvono.ydcharter.school.adapters.ExperienceAdapter;

import app.core.mvp.school.search.SearchContract;
import app.core.mvp.school.search.SearchPresenter;

import java.util.ArrayList;
import java.util.List;

public class SearchCircleExperienceActivity extends BaseActivity<SearchPresenter> implements TextView.OnEditorActionListener, SearchContract.SearchView {
    //返回
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    //标题
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.linearLayout)
    public LinearLayout linearLayout;
    //输入框
    @BindView(R.id.edit_text)
    public EditText editText;
    //清除
    @BindView(R.id.close_layout)
    public LinearLayout closeLayout;
    //列表
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    //搜索关键字
    public String keyword;
    //论坛list
    public List<CommunityEntity> forumList;
    //论坛adapter
    public CircleAdapter circleAdapter;
    /**
     * The request codes are final ints with constant values so they can serve as case labels in
     * onActivityResult. The two values tell the forum and article detail results apart.
     */
    public final int forumRequestCode = 3;
    //当前页
    public int pageNum = 1;

    //资讯
    public List<ExaminationEntity> articleList;
    public ExperienceAdapter experienceAdapter;
    public final int articleRequestCode = 10;
    //点击的位置
    public int position;
    //判断类型
    public String type;
    //选择模式
    public boolean selectMode = false;
    /**
     * Set in getPresenter and used for every search request.
     */
    public SearchPresenter searchPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_circle_experience;
    }

    @Override
    public void initView() {
        // Only the list for the chosen type is created, so the other list and its adapter stay
        // null for the life of the screen.
        type = getIntent().getStringExtra("type");
        if (TextUtils.equals(type, "forum")) {
            forumList = new ArrayList<>();
        } else if (TextUtils.equals(type, "article")) {
            articleList = new ArrayList<>();
        }
        title.setText(getResources().getString(R.string.search));
        // The search box background is cast to GradientDrawable. A stroke width of 0 removes its
        // border, and the fill is set to white.
        GradientDrawable myGrad = (GradientDrawable) linearLayout.getBackground();
        myGrad.setStroke(0, 0);
        myGrad.setColor(ContextCompat.getColor(this, R.color.white));
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        setSwipeRefreshLayout(refreshLayout);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The state view is placed over the refresh layout and handed to the base class along with
        // the refresh layout set just above.
        stateView = StateView.inject(refreshLayout);
        setStateView(stateView, true);
        // No search has run yet, so the loading state is hidden right away.
        hideLoading();
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        editText.setOnEditorActionListener(this);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The login id is read on every tap, so a login made through LoginActivity counts
                // on the next tap without reopening this screen.
                userId = getLoginUserId();
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                } else {
                    //论坛
                    if (TextUtils.equals(type, "forum")) {
                        // The tapped index is stored before opening the detail screen so its
                        // result can be written back to the same row.
                        SearchCircleExperienceActivity.this.position = position;
                        CommunityEntity entity = circleAdapter.getItem(position);
                        Bundle bundle = new Bundle();
                        bundle.putString("topicId", entity.getId());
                        openActivityForResultWithBundle(CircleDetailsActivity.class, bundle, forumRequestCode);
                        //资讯
                    } else if (TextUtils.equals(type, "article")) {
                        SearchCircleExperienceActivity.this.position = position;
                        ExaminationEntity entity = experienceAdapter.getItem(position);
                        Bundle bundle = new Bundle();
                        bundle.putString("otherId", entity.getId());
                        openActivityForResultWithBundle(InformationDetailsActivity.class, bundle, articleRequestCode);
                    }
                }
            }
        });
    }

    @Override
    public SearchPresenter getPresenter() {
        // Creates the presenter and attaches this view so results arrive in showForumList and
        // showArticleList. The reference is kept for later requests.
        searchPresenter = new SearchPresenter();
        searchPresenter.attachView(this);
        return searchPresenter;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //返回
            case R.id.left_layout:
                finish();
                break;
            //清除
            case R.id.close_layout:
                editText.setText("");
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Text equal to the last keyword means there is nothing new to search: the keyboard is
            // hidden and no request is made. The comparison uses the untrimmed text. For example,
            // "math " typed after a search for "math" does not match, so it falls through and
            // searches "math" again. Before the first search keyword is null, so this never
            // matches.
            if (editText.getText().toString().equals(keyword)) {
                if (TextUtils.isEmpty(keyword)) {
                    showToast("请输入搜索内容");
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                // Every path returns false, leaving the editor's own handling of the action in
                // place.
                return false;
            }
            // Input that is blank or only whitespace trims to empty and just shows a toast.
            keyword = editText.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                showToast("请输入搜索内容");
            } else {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                onRefresh();
            }
        }
        return false;
    }

    @Override
    public void showForumList(CommunityEntity entity) {
        // Handles a forum search response: page 1 replaces the list, and later pages append to it.
        PageEntity page = entity.getPage();
        List<CommunityEntity> list = entity.getForumList();
        if (pageNum == 1) {
            forumList.clear();
        }
        if (list != null && list.size() > 0) {
            this.forumList.addAll(list);
        }
        // An empty result shows the empty state. An existing adapter is notified first so the old
        // rows disappear from view.
        if (forumList == null || forumList.size() <= 0) {
            if (circleAdapter != null) {
                circleAdapter.notifyDataSetChanged();
            }
            stateView.showEmpty();
            return;
        }
        // The adapter is built once, on the first non-empty page, with this activity as its
        // load-more listener. Later pages hand it the same list again.
        if (circleAdapter == null) {
            circleAdapter = new CircleAdapter(this, forumList);
            circleAdapter.setShowTypeText(selectMode);
            recyclerView.setAdapter(circleAdapter);
            recyclerView.scrollToPosition(0);
            circleAdapter.setOnLoadMoreListener(this, recyclerView);
        } else {
            circleAdapter.setNewData(forumList);
        }
        // Paging example with 3 total pages: page 1 arrives and pageNum becomes 2, and page 2
        // makes it 3. Page 3 then matches the total, so load more is switched off and pageNum
        // stays 3.
        if (pageNum == page.getTotalPageSize()) {
            circleAdapter.setEnableLoadMore(false);
        } else {
            pageNum++;
            circleAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // With no keyword there is nothing to request, so loading is only hidden.
        if (TextUtils.isEmpty(keyword)) {
            hideLoading();
        } else {
            pageNum = 1;
            // Load more on the forum adapter is paused while page 1 reloads; showForumList turns
            // it back on if more pages exist.
            if (circleAdapter != null) {
                circleAdapter.setEnableLoadMore(false);
            }
            if (TextUtils.equals(type, "forum")) {
                searchPresenter.loadForumList(userId, keyword, pageNum);
            } else if (TextUtils.equals(type, "article")) {
                searchPresenter.loadArticleList(userId, keyword, pageNum);
            }
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Marks load more as failed on the adapter for the current type, whose footer then shows
        // the failure. Nothing happens before that adapter exists.
        if (TextUtils.equals(type, "forum")) {
            if (circleAdapter != null) {
                circleAdapter.loadMoreFail();
            }
        } else if (TextUtils.equals(type, "article")) {
            if (experienceAdapter != null) {
                experienceAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void onLoadFailed() {
        super.onLoadFailed();
        // Pull-to-refresh is turned off, and the same page is requested again with the current
        // keyword and pageNum.
        refreshLayout.setEnabled(false);
        if (TextUtils.equals(type, "forum")) {
            searchPresenter.loadForumList(userId, keyword, pageNum);
        } else if (TextUtils.equals(type, "article")) {
            searchPresenter.loadArticleList(userId, keyword, pageNum);
        }
    }

    @Override
    public void showArticleList(ExaminationEntity entity) {
        // Follows the same flow as showForumList, for article results and the experience adapter.
        PageEntity page = entity.getPage();
        List<ExaminationEntity> areaList = entity.getArticleList();
        if (pageNum == 1) {
            articleList.clear();
        }
        if (areaList != null && areaList.size() > 0) {
            this.articleList.addAll(areaList);
        }
        if (articleList == null || articleList.size() <= 0) {
            if (experienceAdapter != null) {
                experienceAdapter.notifyDataSetChanged();
            }
            stateView.showEmpty();
            return;
        }
        if (experienceAdapter == null) {
            experienceAdapter = new ExperienceAdapter(this, articleList, true);
            recyclerView.setAdapter(experienceAdapter);
            recyclerView.scrollToPosition(0);
            experienceAdapter.setOnLoadMoreListener(this, recyclerView);
        } else {
            experienceAdapter.setNewData(articleList);
        }
        if (pageNum == page.getTotalPageSize()) {
            experienceAdapter.setEnableLoadMore(false);
        } else {
            pageNum++;
            experienceAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return updates the row, using the counts carried in the result intent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //论坛
                case forumRequestCode:
                    // A missing extra is read as 0 comments.
                    int commentNum = data.getIntExtra("commentNum", 0);
                    circleAdapter.getItem(position).setCommentNum(commentNum);
                    circleAdapter.notifyDataSetChanged();
                    break;
                //资讯
                case articleRequestCode:
                    // Only the comment and favorite counts are copied from the returned entity
                    // into the stored row; its other fields keep their list values.
                    ExaminationEntity area = data.getParcelableExtra("entity");
                    if (area != null) {
                        ExaminationEntity clone = experienceAdapter.getItem(position);
                        clone.setCommentNum(area.getCommentNum());
                        clone.setFavoriteNum(area.getFavoriteNum());
                        experienceAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }
}
