/*
 * Hosts two order lists in tabs, an all-orders fragment and an awaiting fragment, and carries out
 * order actions: cancel, delete and payment. confirmOperation asks the user first, then
 * operateOrder posts the change and refreshes the affected fragments. startPayment opens
 * AffirmPayActivity, and onActivityResult refreshes both lists when that screen returns RESULT_OK.
 * allOrderFragment and awaitOrderFragment are the same instances shown in the pager, so refreshing
 * them updates what is on screen.
 */
package com.lorvono.ydcharter.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.OrderEntity;
import com.lorvono.ydcharter.my.adapters.CollectFragmentAdapter;
import com.lorvono.ydcharter.my.fragments.AllOrderFragment;
import com.lorvono.ydcharter.my.fragments.AwaitOrderFragment;
import com.xuexiang.xui.XUI;

import app.api.ResultSubscriber;
import g.t.a.network.ApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrderActivity extends BaseActivity {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    public final int firstTab = 1;
    public CollectFragmentAdapter pagerAdapter;
    public List<Fragment> fragments;
    public String[] titles;
    public AllOrderFragment allOrderFragment;
    public AwaitOrderFragment awaitOrderFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void initView() {
        title.setText(getResources().getString(R.string.my_order));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.color_9b), ContextCompat.getColor(this, R.color.color_main));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.color_main));
        tabLayout.setupWithViewPager(viewPager);
        // Titles pair with fragments by position: the first entry goes with the all-orders
        // fragment and the second with the awaiting fragment.
        titles = getResources().getStringArray(R.array.myOrderFlag);
        fragments = new ArrayList<>();
        allOrderFragment = new AllOrderFragment();
        awaitOrderFragment = new AwaitOrderFragment();
        fragments.add(allOrderFragment);
        fragments.add(awaitOrderFragment);
        pagerAdapter = new CollectFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // With the limit equal to the fragment count (2), neither page is destroyed when it is off
        // screen, so both can be refreshed directly.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // XUI's theme is applied before super.onCreate so it is in effect for views created
        // afterwards.
        XUI.initTheme(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            default:
                break;
        }
    }

    public void operateOrder(OrderEntity entity, String type) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signShopParams(params);
        params.put("userId", userId);
        params.put("type", type);
        // Only this entity's request id is sent, so each call acts on a single order.
        params.put("requestIds", entity.getRequestId());
        ApiClient.getApiService().updateUserOrder(params).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onFailed(String code) {
                        showToast(code);
                    }

                    @Override
                    public void onSuccess(String s, String code) {
                        try {
                            // The message passed as code is toasted on success, just as the single
                            // argument is on failure.
                            showToast(code);
                            // Cancel refreshes both tabs. Delete refreshes both when the order's
                            // trxStatus is "INIT", and only the all-orders tab otherwise. Any
                            // other type shows the toast and refreshes nothing.
                            if ("cancel".equals(type)) {
                                getAllOrderFragment(MyOrderActivity.this).onRefresh();
                                getAwaitOrderFragment(MyOrderActivity.this).onRefresh();
                            } else if ("del".equals(type)) {
                                if ("INIT".equals(entity.getTrxStatus())) {
                                    getAllOrderFragment(MyOrderActivity.this).onRefresh();
                                    getAwaitOrderFragment(MyOrderActivity.this).onRefresh();
                                } else {
                                    getAllOrderFragment(MyOrderActivity.this).onRefresh();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading dialog covers the request from its start until onCompleted
                        // dismisses it.
                        showLoadingDialog();
                    }
                });
    }

    public void confirmOperation(OrderEntity entity, String type) {
        // Only "cancel" and "del" get confirmation text; any other type leaves content null. The
        // positive button runs operateOrder with the same entity and type, and the negative button
        // does nothing else.
        String content = null;
        if ("cancel".equals(type)) {
            content = "确认取消该订单吗?";
        } else if ("del".equals(type)) {
            content = "确认删除该订单吗?";
        }
        new MaterialDialog.Builder(this).content(content)
                .positiveText("确认").negativeText("在想想").onPositive((dialog, which) -> operateOrder(entity, type)).show();
    }

    public void startPayment(OrderEntity entity) {
        Bundle bundle = new Bundle();
        // The order goes as a Serializable extra with isOrder set, under request code 1, which
        // onActivityResult checks.
        bundle.putBoolean("isOrder", true);
        bundle.putSerializable("entity", entity);
        openActivityForResultWithBundle(AffirmPayActivity.class, bundle, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return with RESULT_OK from the payment screen (request code 1) refreshes both tabs.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            allOrderFragment.onRefresh();
            awaitOrderFragment.onRefresh();
        }
    }

    /**
     * Static accessors that the subscriber callbacks in operateOrder use to reach the fragments
     * through MyOrderActivity.this.
     */
    public static AllOrderFragment getAllOrderFragment(MyOrderActivity act) {
        return act.allOrderFragment;
    }

    public static AwaitOrderFragment getAwaitOrderFragment(MyOrderActivity act) {
        return act.awaitOrderFragment;
    }
}
