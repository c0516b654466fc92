/*
 * Shows the current user's orders as a paged RecyclerView list with pull-to-refresh and load-more,
 * fed by OrderPresenterImpl. initData sets up the list and the empty-state view, then asks the
 * presenter for page 1. The presenter answers through showOrder, which fills the shared orderList
 * and moves pageIndex forward. onRefresh and onLoadFailed request again from pageIndex. Item
 * buttons dial a phone, open customer service, or pass the order to the hosting MyOrderActivity.
 * initData uses the presenter field, which only getPresenter assigns.
 */
package com.lorvono.ydcharter.my.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseFragment;
import com.lorvono.ydcharter.entitys.OrderEntity;
import com.lorvono.ydcharter.entitys.PageEntity;
import com.lorvono.ydcharter.my.MyOrderActivity;
import com.lorvono.ydcharter.my.adapters.MyOrderAdapter;

import app.order.OrderContract;
import app.order.OrderPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class AwaitOrderFragment extends BaseFragment<OrderPresenterImpl> implements OrderContract.OrderView,
        BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    public StateView stateView;
    //适配器
    public MyOrderAdapter adapter;
    //数据集合
    public List<OrderEntity> orderList;
    /**
     * Next page to request, and the only page showOrder accepts; it starts at 1, is set back to 1
     * by onRefresh, and grows only after a page that is not the last has been shown.
     */
    public int pageIndex = 1;
    /**
     * Set in onAttach by casting the context, so attaching to any other activity throws
     * ClassCastException.
     */
    public MyOrderActivity activity;
    /**
     * Assigned only in getPresenter, which also attaches this fragment as the view that receives
     * showOrder.
     */
    public OrderPresenterImpl presenter;

    public String[] qqNumbers;

    @Override
    public void initData() {
        //数据集合
        orderList = new ArrayList<>();
        qqNumbers = getResources().getStringArray(R.array.consult_QQ);
        //刷新
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        setSwipeRefreshLayout(refreshLayout);
        //布局管理器
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration
                .VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider10));
        recyclerView.addItemDecoration(itemDecoration);
        //初始化缺省页
        this.stateView = StateView.inject(refreshLayout);
        initStateView(stateView, false);
        //加载数据
        presenter.loadOrders(userId, "INIT", pageIndex);
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order, container, false);
    }

    @Override
    public OrderPresenterImpl getPresenter() {
        presenter = new OrderPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void showOrder(OrderEntity ResultEntity) {
        PageEntity page = ResultEntity.getPage();
        // A page asked for before a refresh answers after it: the refreshed list no longer waits for it.
        if (page.getCurrentPage() != pageIndex) {
            return;
        }
        List<OrderEntity> trxOrderList = ResultEntity.getTrxOrderList();
        // Page 1 replaces the list rather than appending to it, so a refresh drops the rows from
        // earlier pages.
        if (pageIndex == 1) {
            orderList.clear();
        }
        //检查所有并显示
        if (trxOrderList != null && trxOrderList.size() > 0) {
            orderList.addAll(trxOrderList);
        }
        if (orderList != null && orderList.size() > 0) {
            // The adapter is made on the first non-empty result and wired for load-more and item
            // buttons; later results reuse it with the same list object.
            if (adapter == null) {
                adapter = new MyOrderAdapter(getContext(), orderList);
                recyclerView.setAdapter(adapter);
                adapter.setOnLoadMoreListener(this, recyclerView);
                adapter.setOnItemChildClickListener(this);
            } else {
                adapter.setNewData(orderList);
            }
            // Example with 3 total pages: after page 1 arrives, pageIndex becomes 2 and load-more
            // stays on; after page 3, pageIndex equals 3, so load-more is switched off and
            // pageIndex stays 3.
            if (pageIndex == page.getTotalPageSize()) {
                adapter.setEnableLoadMore(false);
            } else {
                pageIndex++;
                adapter.setEnableLoadMore(true);
            }
        } else {
            // With no orders at all, any existing adapter is given the emptied list so old rows
            // disappear before the empty page is shown.
            if (adapter != null) {
                adapter.setNewData(orderList);
            }
            //显示空数据布局
            stateView.showEmpty();
        }
    }

    @Override
    public void onLoadFailed() {
        super.onLoadFailed();
        // After a failure, pull-to-refresh is disabled and the same pageIndex is requested again.
        refreshLayout.setEnabled(false);
        presenter.loadOrders(userId, "INIT", pageIndex);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        OrderEntity orderEntity = (OrderEntity) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.phone_service://电话客服
                String serverPhone = orderEntity.getPhone();
                // The dialer opens only when the order has a phone number; ACTION_DIAL fills in
                // the number without placing the call.
                if (!TextUtils.isEmpty(serverPhone)) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + serverPhone));
                    startActivity(intent);
                }
                break;
            case R.id.contact_service://联系客服
                startCustomerService();
                break;
            case R.id.delete_layout://删除
                // Delete and cancel both go to the activity with the order and a tag, "del" or
                // "cancel"; payment goes to startPayment instead.
                activity.confirmOperation(orderEntity, "del");
                break;
            case R.id.cancel_order://取消
                activity.confirmOperation(orderEntity, "cancel");
                break;
            case R.id.go_pay://去付款
                activity.startPayment(orderEntity);
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MyOrderActivity) context;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Load-more is turned off while page 1 reloads; showOrder turns it back on if more pages
        // remain.
        pageIndex = 1;
        if (adapter != null) {
            adapter.setEnableLoadMore(false);
        }
        presenter.loadOrders(userId, "INIT", pageIndex);
    }

    @Override
    public void onEmptyAction() {
        super.onEmptyAction();
        if (adapter != null) {
            // When the empty page's action is used, any pending load-more is marked as failed.
            adapter.loadMoreFail();
        }
    }

}
