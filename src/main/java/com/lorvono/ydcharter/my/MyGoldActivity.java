/*
 * Shows the user's gold balance and a paged, pull-to-refresh list of gold account records, with
 * links to recharge and to a web page of type "gold". initView sets up the views and asks
 * GoldPresenterImpl for both the balance and the first page of records. The presenter answers
 * through showGoldUpdate and showGoldEntity. currentPage is shared by the load calls and
 * showGoldEntity: it is reset to firstPage on refresh or after a recharge, and advanced after each
 * page that is not the last. goldEntity holds the last balance response and stays null until one
 * arrives.
 */
package com.lorvono.ydcharter.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.GoldEntity;
import com.lorvono.ydcharter.entitys.PageEntity;
import com.lorvono.ydcharter.main.WebViewActivity;
import com.lorvono.ydcharter.my.adapters.MyGoldAdapter;

import app.gold.GoldContract;
import app.gold.GoldPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class MyGoldActivity extends BaseActivity<GoldPresenterImpl> implements GoldContract.GoldView {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.right_layout)
    public LinearLayout rightLayout;
    @BindView(R.id.money_text)
    public TextView moneyText;
    @BindView(R.id.strategy_text)
    public TextView strategyText;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;

    public StateView stateView;
    public MyGoldAdapter adapter;
    public List<GoldEntity> goldList;
    public GoldEntity goldEntity;
    /**
     * Page numbers start at 1. Comparing currentPage with this decides whether an incoming page
     * replaces goldList or extends it.
     */
    public final int firstPage = 1;
    /**
     * Number of the page to request next. Only showGoldEntity moves it forward, and only after a
     * page arrives that is not the last.
     */
    public int currentPage = 1;
    public GoldPresenterImpl presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_gold;
    }


    @Override
    public void initView() {
        goldList = new ArrayList<>();
        title.setText(getResources().getString(R.string.my_gold));
        rightLayout.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getResources().getString(R.string.recharge));
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        setSwipeRefreshLayout(refreshLayout);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        stateView = StateView.inject(refreshLayout);
        setStateView(stateView, false);
        // The balance and the first page are requested separately. The presenter field must
        // already be set by getPresenter, the only place it is assigned.
        presenter.loadUserGold(userId);
        presenter.loadGoldRecords(userId, currentPage);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Going back to page 1 makes the next showGoldEntity clear goldList instead of appending.
        // Load-more is switched off so a scroll cannot request a later page while the first is
        // reloading.
        currentPage = firstPage;
        // The balance is fetched again only if it never arrived; a balance that has loaded is
        // kept.
        if (goldEntity == null) {
            presenter.loadUserGold(userId);
        }
        if (adapter != null) {
            adapter.setEnableLoadMore(false);
        }
        presenter.loadGoldRecords(userId, currentPage);
    }

    @Override
    public void onLoadFailed() {
        super.onLoadFailed();
        refreshLayout.setEnabled(false);
        // Requests the same page number again, because only a successful showGoldEntity advances
        // currentPage.
        presenter.loadGoldRecords(userId, currentPage);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Only acts once the adapter exists, which happens after the first non-empty result.
        if (adapter != null) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public GoldPresenterImpl getPresenter() {
        // Creates the presenter and attaches this activity as its view. The field is set only
        // here, so every later presenter call depends on this having run.
        presenter = new GoldPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void showGoldEntity(GoldEntity entity) {
        PageEntity page = entity.getPage();
        List<GoldEntity> list = entity.getAccountHistoryList();
        // On page 1 the old records are dropped, so a refresh or a reload after recharge replaces
        // the list rather than duplicating it.
        if (currentPage == firstPage) {
            goldList.clear();
        }
        goldList.addAll(list);
        // If the combined list is empty, no adapter is created and stateView.showEmpty() runs instead.
        if (goldList != null && goldList.size() > 0) {
            // The adapter is built once, on the first non-empty result, and this activity becomes
            // its load-more listener. Later results just hand it the same list.
            if (adapter == null) {
                adapter = new MyGoldAdapter(this, goldList);
                adapter.openLoadAnimation(1);
                recyclerView.setAdapter(adapter);
                adapter.setOnLoadMoreListener(this, recyclerView);
            } else {
                adapter.setNewData(goldList);
            }
            // Example: with 3 total pages, loading page 1 or 2 raises currentPage to 2 or 3 and
            // keeps load-more on. When page 3 arrives, currentPage equals the total, so load-more
            // is turned off and currentPage stays at 3.
            if (currentPage == page.getTotalPageSize()) {
                adapter.setEnableLoadMore(false);
            } else {
                currentPage++;
                adapter.setEnableLoadMore(true);
            }
        } else {
            stateView.showEmpty();
        }
    }

    @Override
    public void showGoldUpdate(GoldEntity entity) {
        // Kept so onRefresh can tell whether the balance has already loaded.
        goldEntity = entity;
        String money = goldEntity.getBalance();
        moneyText.setText(money);
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        strategyText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.strategy_text:
                Bundle bundle = new Bundle();
                bundle.putString("type", "gold");
                openActivityWithBundle(WebViewActivity.class, bundle);
                break;
            case R.id.right_layout:
                // Request code 1 is matched in onActivityResult to reload after a recharge.
                openActivityForResult(RechargeActivity.class, 1);
                break;
            default:
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK return from the recharge screen (request code 1) reloads. Unlike onRefresh,
        // this always fetches the balance again, then the records from page 1.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            presenter.loadUserGold(userId);
            currentPage = firstPage;
            presenter.loadGoldRecords(userId, currentPage);
        }
    }
}
