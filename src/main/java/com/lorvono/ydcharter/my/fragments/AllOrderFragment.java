/*
 * Shows the signed-in user's orders page by page inside MyOrderActivity, with pull-to-refresh and
 * load-more. The presenter's answers arrive in showOrder, which stores them in the orders list
 * handed to the adapter and moves page on to the next page to request. Row button clicks are
 * handed to the host activity or open the dialer, comment or logistics screens. An EventBus
 * subscription marks an order as evaluated once its comment is posted. Registration in initData is
 * paired with unregistering in onDestroy.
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
import com.lorvono.ydcharter.entitys.BaseEvent;
import com.lorvono.ydcharter.entitys.OrderEntity;
import com.lorvono.ydcharter.entitys.PageEntity;
import com.lorvono.ydcharter.main.WebViewActivity;
import com.lorvono.ydcharter.my.MyOrderActivity;
import com.lorvono.ydcharter.my.ShopCommentActivity;
import com.lorvono.ydcharter.my.adapters.MyOrderAdapter;

import app.order.OrderContract;
import app.order.OrderPresenterImpl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllOrderFragment extends BaseFragment<OrderPresenterImpl> implements OrderContract.OrderView, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Number of the next page to request; reset to 1 on refresh and advanced only in showOrder.
     */
    public int page = 1;
    public OrderPresenterImpl presenter;
    /**
     * The same list object is given to the adapter, so clearing or filling it changes what the
     * adapter holds.
     */
    public List<OrderEntity> orders;
    public MyOrderAdapter orderAdapter;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    public String[] consultQqs;
    public StateView stateView;
    public MyOrderActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MyOrderActivity, or this cast throws ClassCastException on attach.
        activity = (MyOrderActivity) context;
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        orders = new ArrayList<>();
        consultQqs = getResources().getStringArray(R.array.consult_QQ);

        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        setSwipeRefreshLayout(refreshLayout);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration divider10 = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider10.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider10));
        recyclerView.addItemDecoration(divider10);
        // The state view wraps the refresh layout and shows the empty state when no orders come
        // back.
        stateView = StateView.inject(refreshLayout);
        initStateView(stateView, false);

        presenter.loadOrders(userId, "", page);
    }

    @Override
    public void showOrder(OrderEntity entity) {
        // This local page is the server's paging data and hides the page field, which is read as
        // this.page.
        PageEntity page = entity.getPage();
        // A page asked for before a refresh answers after it: the refreshed list no longer waits for it.
        if (page.getCurrentPage() != this.page) {
            return;
        }
        List<OrderEntity> list = entity.getTrxOrderList();
        // A first-page answer replaces the list; later pages are appended.
        if (this.page == 1) {
            orders.clear();
        }
        if (list != null && list.size() > 0) {
            orders.addAll(list);
        }
        if (orders != null && orders.size() > 0) {
            // The adapter is created on the first non-empty answer, and load-more and child-click
            // handling are attached only then.
            if (orderAdapter == null) {
                orderAdapter = new MyOrderAdapter(getContext(), orders);
                recyclerView.setAdapter(orderAdapter);
                orderAdapter.setOnLoadMoreListener(this, recyclerView);
                orderAdapter.setOnItemChildClickListener(this);
            } else {
                orderAdapter.setNewData(orders);
            }
            // stop loading more once the last page has arrived
            if (this.page == page.getTotalPageSize()) {
                orderAdapter.setEnableLoadMore(false);
            } else {
                this.page++;
                orderAdapter.setEnableLoadMore(true);
            }
        } else {
            // An existing adapter is given the cleared list so old rows disappear behind the empty
            // state.
            if (orderAdapter != null) {
                orderAdapter.setNewData(orders);
            }
            stateView.showEmpty();
        }
    }

    @Override
    public void refreshOnStart() {
        super.refreshOnStart();
        // Swiping is switched off while the first load runs.
        refreshLayout.setEnabled(false);
        presenter.loadOrders(userId, "", page);
    }

    @Override
    public OrderPresenterImpl getPresenter() {
        // The presenter is stored in the field that loadOrders is later called on, and attached to
        // this view so its answers reach showOrder.
        presenter = new OrderPresenterImpl();
        presenter.attachView(this);
        return presenter;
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
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's order; every branch below acts on it.
        OrderEntity order = (OrderEntity) adapter.getItem(position);

        switch (view.getId()) {
            case R.id.cancel_order:
                activity.confirmOperation(order, "cancel");
                break;
            case R.id.delete_layout:
                activity.confirmOperation(order, "del");
                break;
            case R.id.go_pay:
                activity.startPayment(order);
                break;
            case R.id.contact_service:
                startCustomerService();
                break;
            case R.id.phone_service:
                String phone = order.getPhone();
                if (!TextUtils.isEmpty(phone)) {
                    // ACTION_DIAL only opens the dialer with the number filled in and needs no
                    // call permission. An empty phone does nothing.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    startActivity(intent);
                }
                break;
            case R.id.go_evaluate:
                // The adapter registers this click for any assess status other than "yes", but
                // only "no" opens the comment screen, so a null status shows the button yet does
                // nothing.
                if (TextUtils.equals("no", order.getAssessStatus())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("entity", order);
                    openActivityWithBundle(ShopCommentActivity.class, bundle);
                }
                break;
            case R.id.look_logistics:
                // The logistics page is a WebViewActivity told its mode by "type" and keyed by the
                // order's requestId.
                Bundle bundle1 = new Bundle();
                bundle1.putString("type", "logistics");
                bundle1.putString("requestId", order.getRequestId());
                openActivityWithBundle(WebViewActivity.class, bundle1);
                break;
        }
    }

    /**
     * Runs on the main thread, so the list and adapter can be changed directly. Each order with
     * the posted requestId is marked "yes" and redrawn, which changes its button to "已评价".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentSuccess(BaseEvent.ShopComment comment) {
        String requestId = comment.getRequestId();
        if (!TextUtils.isEmpty(requestId)) {
            for (int i = 0; i < orders.size(); i++) {
                OrderEntity orderEntity = orders.get(i);
                if (orderEntity.getRequestId().equals(requestId)) {
                    orderEntity.setAssessStatus("yes");
                    orderAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering comes before super so no event reaches a fragment being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Load-more is paused during a refresh, and the current-page check in showOrder drops a
        // late answer for an older page.
        page = 1;
        if (orderAdapter != null) {
            orderAdapter.setEnableLoadMore(false);
        }
        presenter.loadOrders(userId, "", page);
    }

    @Override
    public void onEmptyAction() {
        super.onEmptyAction();
        // Ends any pending load-more as failed so the adapter's footer stops loading.
        if (orderAdapter != null) {
            orderAdapter.loadMoreFail();
        }
    }

}
