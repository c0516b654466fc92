/*
 * Shows a shop's comments in tabs picked from a grid. The tab index is passed to the presenter as
 * the comment type, and results are cached per tab in commentListsByType, with their paging kept
 * in pageEntities. loadData fetches page 1 of the selected tab once the fragment is prepared and
 * visible. Pull-to-refresh reloads page 1, and load-more asks for the current page plus one.
 * showGoodsDetail receives every page, files it under the current selectedTab, pushes the per-type
 * counts to the tab grid, and turns load-more on or off. commentRequestPending is raised before
 * each request and cleared when a response arrives or finishRefreshLoad runs.
 */
package com.lorvono.ydcharter.shop.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseLazyFragment;
import com.lorvono.ydcharter.entitys.PageEntity;
import com.lorvono.ydcharter.entitys.ShopEntity;
import com.lorvono.ydcharter.shop.adapters.ShopCommentAdapter;

import app.common.core.module.adapter.CommentTypeAdapter;
import app.ui.goodsdetail.GoodsDetailContract;
import app.ui.goodsdetail.GoodsDetailPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentFragment extends BaseLazyFragment<GoodsDetailPresenter> implements GoodsDetailContract.View {

    @BindView(R.id.gridView)
    public GridView gridView;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.relativeLayout)
    public RelativeLayout relativeLayout;

    public GoodsDetailPresenter presenter;
    public StateView stateView;
    public String shopId;
    public String[] commentTypes;
    public CommentTypeAdapter typeAdapter;
    public ShopCommentAdapter commentAdapter;

    /**
     * Replaced by every response; onItemClick reads the keys "count", "hp", "zp", "cp" and
     * "imgNum" for tabs 0 to 4.
     */
    public Map<String, Integer> countMap;//数量
    /**
     * Keyed by tab index; it holds the same list object as commentList when filed, so later pages
     * appended to commentList also show up here.
     */
    public Map<Integer, List<ShopEntity>> commentListsByType;
    public Map<Integer, PageEntity> pageEntities;
    public List<ShopEntity> commentList;

    /**
     * Used both as the grid position and as the type argument of loadGoodsDetail; it starts at tab
     * 0.
     */
    public int selectedTab = 0;

    /**
     * True from a first-page or load-more request until it ends (finishRefreshLoad).
     */
    private boolean commentRequestPending = false;

    /**
     * The id is stored under "id" and read back in initView as shopId.
     */
    public static CommentFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        // Set first so the guard in loadData can pass once the fragment is visible.
        isPrepared = true;
        shopId = getArguments().getString("id");
        commentListsByType = new HashMap<>();
        pageEntities = new HashMap<>();
        commentList = new ArrayList<>();

        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        initRefreshLayout(refreshLayout);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        stateView = StateView.inject(refreshLayout);

        commentTypes = getResources().getStringArray(R.array.shopCommentType);
        typeAdapter = new CommentTypeAdapter(getContext(), commentTypes);
        gridView.setAdapter(typeAdapter);

        // Only this second injection, into relativeLayout, stays in stateView, so later
        // showContent and showEmpty calls act there.
        stateView = StateView.inject(relativeLayout);
        setStateView(stateView, true);
    }

    @Override
    public void loadData() {
        // isDataLoaded is set by showGoodsDetail, so visibility changes after the first successful
        // load do not fetch again.
        if (isPrepared && isVisibleToUser && !isDataLoaded) {
            commentRequestPending = true;
            presenter.loadGoodsDetail(shopId, selectedTab, 1);
        }
    }

    @Override
    public void initListener() {
        gridView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        if (parent.getId() == R.id.gridView) {
            // Tapping the tab that is already selected does nothing.
            if (position != selectedTab) {
                // Responses are filed under selectedTab as it is when they arrive, so switching
                // tabs while any request is pending would store them under the wrong tab.
                if (refreshLayout.isRefreshing() || commentRequestPending) {
                    return;
                }
                stateView.showContent();
                selectedTab = position;
                // This is null for a tab that has never been loaded.
                commentList = commentListsByType.get(position);
                // The adapter is created here if no response has built it yet.
                if (commentAdapter == null) {
                    commentAdapter = new ShopCommentAdapter(getContext(), commentList);
                    recyclerView.setAdapter(commentAdapter);
                    commentAdapter.setOnLoadMoreListener(this, recyclerView);
                } else {
                    commentAdapter.setNewData(commentList);
                    recyclerView.scrollToPosition(0);
                }

                // With no response yet, countMap is null and size stays 0, so the tab shows empty
                // without a request. Example: selecting tab 2 with "zp" mapped to 5 gives a size
                // of 5, which leads to a page-1 request below.
                int size = 0;
                if (countMap != null && countMap.size() > 0) {
                    if (selectedTab == 0) {
                        size = countMap.get("count");
                    } else if (selectedTab == 1) {
                        size = countMap.get("hp");
                    } else if (selectedTab == 2) {
                        size = countMap.get("zp");
                    } else if (selectedTab == 3) {
                        size = countMap.get("cp");
                    } else if (selectedTab == 4) {
                        size = countMap.get("imgNum");
                    }
                }

                // For a cached tab, load-more stays on while currentPage is below totalPageSize.
                // For example, page 2 of 3 keeps it on, and page 3 of 3 turns it off.
                if (commentList != null && commentList.size() > 0) {
                    PageEntity pageEntity = pageEntities.get(selectedTab);
                    if (pageEntity.getCurrentPage() >= pageEntity.getTotalPageSize()) {
                        commentAdapter.setEnableLoadMore(false);
                    } else {
                        commentAdapter.setEnableLoadMore(true);
                    }
                } else {
                    if (size > 0) {
                        commentRequestPending = true;
                        presenter.loadGoodsDetail(shopId, selectedTab, 1);
                    } else {
                        stateView.showEmpty();
                    }
                }
                // The grid highlight moves only after the switch is accepted.
                typeAdapter.setSelectedPosition(selectedTab);
                typeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Pull-to-refresh is turned off so it cannot start while a load-more is pending.
        refreshLayout.setEnabled(false);
        PageEntity pageEntity = pageEntities.get(selectedTab);
        int page = pageEntity.getCurrentPage();
        // The next page comes from the stored paging of the current tab; for example, a current
        // page of 2 requests page 3.
        int loadMorePage = page + 1;
        commentRequestPending = true;
        presenter.loadGoodsDetail(shopId, selectedTab, loadMorePage);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Load-more is turned off during the page-1 reload. This path does not raise
        // commentRequestPending, so the tab-switch guard relies on refreshLayout.isRefreshing()
        // here.
        if (commentAdapter != null) {
            commentAdapter.setEnableLoadMore(false);
        }
        presenter.loadGoodsDetail(shopId, selectedTab, 1);
    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        if (commentAdapter != null) {
            // Puts the adapter's load-more footer into its failed state.
            commentAdapter.loadMoreFail();
        }
    }

    /**
     * Runs when every comment request ends, after a result, a server failure or a transport error.
     */
    @Override
    public void finishRefreshLoad() {
        // Cleared before finishRefresh, so the tab grid accepts switches again after any ending,
        // including errors.
        commentRequestPending = false;
        finishRefresh();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_comment, container, false);
    }

    @Override
    public GoodsDetailPresenter createPresenter() {
        // The presenter is also kept in this field, which the load methods call.
        presenter = new GoodsDetailPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void showGoodsDetail(ShopEntity shopEntity, int page) {
        // The response is filed under selectedTab as it is now. Page 1 empties the working list,
        // and later pages append to it.
        isDataLoaded = true;
        commentRequestPending = false;
        PageEntity pageEntity = shopEntity.getPage();
        pageEntities.put(selectedTab, pageEntity);

        if (page == 1) {
            if (commentList == null) {
                commentList = new ArrayList<>();
            }
            // When commentList is still null, as after switching to a tab with no cache, a new
            // list is made first, so other tabs' cached lists are not cleared.
            commentList.clear();
        }

        countMap = shopEntity.getCountMap();
        if (typeAdapter != null) {
            typeAdapter.setCountMap(countMap);
            typeAdapter.notifyDataSetChanged();
        }

        List<ShopEntity> trxOrderAssessList = shopEntity.getTrxOrderAssessList();
        commentList.addAll(trxOrderAssessList);

        commentListsByType.put(selectedTab, commentList);
        if (commentList != null && commentList.size() > 0) {
            if (commentAdapter == null) {
                commentAdapter = new ShopCommentAdapter(getActivity(), commentList);
                recyclerView.setAdapter(commentAdapter);
                commentAdapter.setOnLoadMoreListener(this, recyclerView);
            } else {
                commentAdapter.setNewData(commentList);
            }

            // Load-more turns off only when page equals totalPageSize, e.g. page 3 of 3; any other
            // page leaves it on.
            if (page == pageEntity.getTotalPageSize()) {
                commentAdapter.setEnableLoadMore(false);
            } else {
                commentAdapter.setEnableLoadMore(true);
            }
        } else {
            // Only reached when the list is still empty after adding this page, such as an empty
            // first page.
            stateView.showEmpty();
        }
    }
}
