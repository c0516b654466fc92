/*
 * Shows one paged list of shop goods inside a tab and picks the endpoint from the tab position it
 * was created with. newInstance stores the position in the arguments, and initView reads it back
 * and sets up the refresh layout, the list and the state view. onViewReady or lazyLoad then start
 * loadData, which asks ShopPresenter for page pageNum. The presenter answers through showShop,
 * which replaces or appends goodsList, creates the adapter on the first data and advances pageNum.
 * onRefresh starts again from page 1, and a tap on an item opens the detail screen with that
 * item's id.
 */
package com.lorvono.ydcharter.shop.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseLazyFragment;
import com.lorvono.ydcharter.entitys.PageEntity;
import com.lorvono.ydcharter.entitys.ShopEntity;
import com.lorvono.ydcharter.shop.ShopDetailsActivity;
import com.lorvono.ydcharter.shop.adapters.ShopListAdapter;

import app.util.NetworkUtils;
import app.ui.shop.ShopContract;
import app.ui.shop.ShopPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 商品子列表Fragment
 */

public class ShopChildFragment extends BaseLazyFragment<ShopPresenter> implements ShopContract.View, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView) public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout) public SwipeRefreshLayout refreshLayout;
    /**
     * Tab index from the arguments; only 0 to 3 map to an endpoint in loadData.
     */
    public int position = 0;// 当前页面
    public List<ShopEntity> goodsList;
    public ShopListAdapter adapter;
    public StateView stateView;
    /**
     * Page to request next; it starts at 1 and showShop raises it after each page that is not the
     * last.
     */
    public int pageNum = 1;
    /**
     * Assigned in createPresenter and used by loadData, so loadData must not run before the
     * presenter exists.
     */
    public ShopPresenter presenter;

    /**
     * The position travels in the arguments Bundle under the key position, which initView reads
     * back.
     */
    public static ShopChildFragment newInstance(int position) {
        ShopChildFragment fragment = new ShopChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_child_shop, container, false);
    }

    @Override
    public void initView() {
        // Marks the page as visible at once, so the visibility check in lazyLoad does not hold
        // back loading.
        isVisibleToUser = true;
        goodsList = new ArrayList<>();
        Bundle bundle = getArguments();
        // Without arguments the method stops here, leaving position at 0 and the refresh layout,
        // list and state view unconfigured.
        if(bundle == null) return;
        position = bundle.getInt("position", 0);
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        setSwipeRefreshLayout(refreshLayout);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The state view is attached to the refresh layout; showShop uses it to show the empty
        // state.
        stateView = StateView.inject(refreshLayout);
        setStateView(stateView, true);
    }

    /**
     * 懒加载
     */
    @Override
    public void lazyLoad() {
        // Loads only when the page is visible, its view exists and no page has been shown yet;
        // showShop sets isDataLoaded, so later visibility changes do not reload.
        if(!isVisibleToUser || !isViewCreated || isDataLoaded) return;
        loadData();
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        // Pull-to-refresh stays off during the first load, and loadData is called directly,
        // without lazyLoad's checks.
        refreshLayout.setEnabled(false);
        loadData();
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public ShopPresenter createPresenter() {
        presenter = new ShopPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes showShop clear goodsList; load-more is switched off so that a
        // scroll to the bottom cannot request a stale page during the refresh.
        super.onRefresh();
        pageNum = 1;
        if(adapter != null) {
            adapter.setEnableLoadMore(false);
        }
        loadData();
    }

    @Override
    public void onLoadFailed() {
        super.onLoadFailed();
        // Tells the adapter that the load-more request failed, so its footer leaves the loading
        // state.
        if(adapter != null) adapter.loadMoreFail();
    }

    public void loadData() {
        // Each tab position selects a path, which goes to the presenter with the same subjectType
        // and page number; any other position sends no request.
        switch (position) {
            case 0:
                presenter.loadShop("goods/all", subjectType, pageNum);
                break;
            case 1:
                presenter.loadShop("get/book", subjectType, pageNum);
                break;
            case 2:
                presenter.loadShop("get/course", subjectType, pageNum);
                break;
            case 3:
                presenter.loadShop("get/lineCourse", subjectType, pageNum);
                break;
        }
    }

    @Override
    public void showShop(ShopEntity entity) {
        // Set before the list checks, so even an empty result counts as loaded for lazyLoad.
        isDataLoaded = true;
        PageEntity pageEntity = entity.getPage();
        List<ShopEntity> list = entity.getGoodsList();
        // Page 1 replaces the list and later pages append: for example, 10 goods from page 1 plus
        // 10 from page 2 leave 20 in goodsList.
        if(pageNum == 1) goodsList.clear();
        if(list != null) goodsList.addAll(list);
        if (goodsList != null && goodsList.size() > 0) {
            // The adapter is created once, with the first non-empty data, and afterwards only
            // receives the same list again.
            if(adapter == null) {
                adapter = new ShopListAdapter(getContext(), goodsList);
                recyclerView.setAdapter(adapter);
                adapter.setOnLoadMoreListener(this, recyclerView);
                adapter.setOnItemClickListener(this);
            } else {
                adapter.setNewData(goodsList);
            }
            // Trace with 3 total pages: the arrivals of pages 1 and 2 raise pageNum to 2 and then
            // 3, with load-more on; when page 3 arrives, pageNum equals 3, so load-more is turned
            // off and pageNum stays at 3.
            if(pageNum == pageEntity.getTotalPageSize()) {
                adapter.setEnableLoadMore(false);
            } else {
                pageNum++;
                adapter.setEnableLoadMore(true);
            }
        } else {
            // With nothing to show, the adapter is refreshed and the state view switches to its
            // empty display.
            if(adapter != null) adapter.notifyDataSetChanged();
            stateView.showEmpty();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Without a network connection the tap only shows a toast and opens nothing.
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            showToast("请连接网络");
            return;
        }
        // The clicked item's id is passed to ShopDetailsActivity in a Bundle under the key id.
        ShopEntity entity = (ShopEntity) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("id", entity.getId());
        openActivity(ShopDetailsActivity.class, bundle);
    }
}
