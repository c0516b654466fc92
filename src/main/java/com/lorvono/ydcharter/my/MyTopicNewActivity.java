/*
 * Shows a paged list of forum topics for the current userId and lets the user open, refresh or
 * remove them. initView fills requestParams and asks the presenter for page 1. The presenter
 * answers through showCommunity, which replaces or appends rows in communityList (the same list
 * object the CircleAdapter renders) and moves currentPage forward. Pull-to-refresh resets to page
 * 1 and a failed load requests the current page again. A tap opens the topic details for a result
 * that updates its comment count; a confirmed long press asks the presenter to toggle the topic,
 * and its reply removes the row through showFavoriteState. presenter is assigned only in
 * getPresenter, so that must run before initView.
 */
package com.lorvono.ydcharter.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.CommunityEntity;
import com.lorvono.ydcharter.entitys.PageEntity;
import com.lorvono.ydcharter.school.CircleDetailsActivity;
import com.lorvono.ydcharter.school.adapters.CircleAdapter;

import app.dialog.SingleDeleteDialog;
import app.community2.CommunityContract;
import app.community2.CommunityPresenterImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTopicNewActivity extends BaseActivity<CommunityPresenterImpl> implements CommunityContract.CommunityView{

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    /**
     * Placeholder overlay injected over refreshLayout; shown when a load leaves no rows at all.
     */
    public StateView stateView;
    /**
     * One map reused for every list request; only the page.currentPage entry changes between
     * calls.
     */
    public Map<String, Object> requestParams;
    public CircleAdapter adapter;
    /**
     * Handed to CircleAdapter by reference, so clearing or appending here changes the adapter's
     * rows directly.
     */
    public List<CommunityEntity> communityList;
    /**
     * Page to ask for next: starts at 1, is reset to 1 by onRefresh and is increased only after a
     * page that is not the last one arrives.
     */
    public int currentPage = 1;
    /**
     * Row tapped last, kept so onActivityResult knows which entity gets the returned comment
     * count.
     */
    public int clickedPosition;
    public final int detailRequestCode = 3;
    public CommunityPresenterImpl presenter;

    @Override
    public void initView() {
        requestParams = new HashMap<>();
        communityList = new ArrayList<>();
        title.setText(getResources().getString(R.string.my_topic));
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        setSwipeRefreshLayout(refreshLayout);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        stateView = StateView.inject(refreshLayout);
        setStateView(stateView, false);
        requestParams.put("userId", userId);
        // Starts at page 1; later loads overwrite this key with the value of currentPage at that
        // time.
        requestParams.put("page.currentPage", currentPage);
        requestParams.put("queryUserId", userId);
        presenter.loadCommunity(requestParams);
    }

    @Override
    public void showCommunity(CommunityEntity communityData) {
        PageEntity pagingResultEntity = communityData.getPage();
        List<CommunityEntity> data = communityData.getForumList();
        // Page 1 means a first load or a refresh, so old rows are dropped; any later page is
        // appended.
        if (currentPage == 1) {
            communityList.clear();
        }
        if (data != null && data.size() > 0) {
            communityList.addAll(data);
        }
        // With no rows at all, the state view is shown instead, and an existing adapter (which
        // shares the emptied list) is told to drop the old rows.
        if (communityList != null && communityList.size() > 0) {
            // The adapter is built on the first non-empty result and reused for every result after
            // that.
            if (adapter == null) {
                adapter = new CircleAdapter(this, communityList);
                adapter.setShowTypeText(true);
                recyclerView.setAdapter(adapter);
                //设置初始化RecyclerView的位置，默认都是从第一个开始
                recyclerView.scrollToPosition(0);
                // The activity itself is registered as this adapter's load-more listener.
                adapter.setOnLoadMoreListener(this, recyclerView);
            } else {
                // Passes the same list back so the adapter redraws after the in-place changes
                // above.
                adapter.setNewData(communityList);
            }
            // Example: with currentPage 1 and getTotalPageSize() 3, the list is cleared, page 1 is
            // added, currentPage becomes 2 and load-more stays on; when page 3 arrives currentPage
            // equals 3, so load-more is switched off and currentPage stays at 3.
            if (currentPage == pagingResultEntity.getTotalPageSize()) {
                adapter.setEnableLoadMore(false);
            } else {
                currentPage++;
                adapter.setEnableLoadMore(true);
            }
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            stateView.showEmpty();
        }
    }

    @Override
    public void onLoadFailed() {
        // Pull-to-refresh is turned off and the same page is requested again; currentPage only
        // advances in showCommunity, so no page is skipped.
        super.onLoadFailed();
        refreshLayout.setEnabled(false);
        requestParams.put("page.currentPage", currentPage);
        presenter.loadCommunity(requestParams);
    }

    @Override
    public CommunityPresenterImpl getPresenter() {
        // Builds a new presenter on each call and stores it in the field that initView, onRefresh
        // and the long-press dialog use.
        presenter = new CommunityPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_topic;
    }

    @Override
    public void showFavoriteState(int currentPosition) {
        // currentPosition is the position sent with toggleCommunityFavorite from the long-press
        // dialog.
        communityList.remove(currentPosition);
        adapter.setNewData(communityList);
        // Once the last row is gone, page 1 is reloaded, and showCommunity shows the empty state
        // if nothing comes back.
        if (communityList.size() <= 0) {
            onRefresh();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // 3 is the value of detailRequestCode used when the details screen is opened.
            if (requestCode == 3) {
                // Falls back to 0 when no commentNum extra is returned; the entity is changed in
                // place, so the row shows the new count after the redraw.
                int commentNum = data.getIntExtra("commentNum", 0);
                CommunityEntity communityEntity = adapter.getItem(clickedPosition);
                communityEntity.setCommentNum(commentNum);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Load-more is switched off while page 1 reloads; showCommunity turns it back on if more
        // pages exist.
        currentPage = 1;
        if (adapter != null) {
            adapter.setEnableLoadMore(false);
        }
        requestParams.put("page.currentPage", currentPage);
        presenter.loadCommunity(requestParams);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        if (adapter != null) {
            // Marks the pending load-more as failed in the adapter.
            adapter.loadMoreFail();
        }
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Saved for onActivityResult, which writes the returned comment count into this
                // row.
                clickedPosition = position;
                CommunityEntity data = MyTopicNewActivity.this.adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("topicId", data.getId());
                // The request code routes the details screen's result back to onActivityResult.
                openActivityForResultWithBundle(CircleDetailsActivity.class, bundle, detailRequestCode);
            }
        });


        recyclerView.addOnItemTouchListener(new OnItemLongClickListener() {// 长按事件
            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                final SingleDeleteDialog deleteDialog = new SingleDeleteDialog(MyTopicNewActivity.this);
                deleteDialog.setDeleteClicListener(() -> {
                    // The row is read only when delete is confirmed, using the position captured
                    // at the long press.
                    CommunityEntity communityEntity = (CommunityEntity) adapter.getItem(position);
                    Map<String, Object> params = new HashMap<>();
                    params.put("userId", userId);
                    params.put("forumId", communityEntity.getId());
                    // The position travels with the request so showFavoriteState can remove that
                    // row when the presenter replies.
                    presenter.toggleCommunityFavorite(params, "forum", position);
                    deleteDialog.cancel();
                });
                deleteDialog.show();
            }
        });
    }
}
