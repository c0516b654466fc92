/*
 * Membership purchase screen. initView asks the presenter for the membership periods, and
 * showPeriods shows the first period's HTML description and a grid of periods. The confirm button
 * asks the presenter for an order on the selected period. showOrder either finishes with RESULT_OK
 * or opens AffirmPayActivity, and a successful payment result is passed back up the same way.
 * selectedIndex is shared by the grid, the button label and the order request.
 */
package com.lorvono.ydcharter.question_exam;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.OrderEntity;
import com.lorvono.ydcharter.entitys.PeriodEntity;
import com.lorvono.ydcharter.my.AffirmPayActivity;
import com.lorvono.ydcharter.views.NoScrollGridView;
import com.lorvono.ydcharter.views.NoScrollWebView;

import app.exam.adapter2.PeriodAdapter;
import app.member.sale.MemberSaleContract;
import app.member.sale.MemberSalePresenterImpl;

import java.util.List;

/**
 * 购买会员页面
 */

public class BuyMemberActivity extends BaseActivity<MemberSalePresenterImpl> implements MemberSaleContract.MemberSaleView, AdapterView.OnItemClickListener {

    @BindView(R.id.webView)
    public NoScrollWebView webView;
    @BindView(R.id.affirm_pay)
    public Button affirmPay;
    @BindView(R.id.gridView)
    public NoScrollGridView gridView;
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    /**
     * Set in getPresenter, which also attaches this activity as the view for its callbacks.
     */
    public MemberSalePresenterImpl presenter;
    /**
     * Request code for AffirmPayActivity, checked again in onActivityResult.
     */
    public final int payRequestCode = 5;
    /**
     * Index into periods; starts at the first period and follows grid taps.
     */
    public int selectedIndex = 0;
    public List<PeriodEntity> periods;
    public PeriodAdapter periodAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_member;
    }

    @Override
    public void initView() {
        title.setText("会员详情");
        presenter.loadPeriods();
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        affirmPay.setOnClickListener(this);
    }

    @Override
    public MemberSalePresenterImpl getPresenter() {
        presenter = new MemberSalePresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void showOrder(OrderEntity order) {
        // Status "y" ends the purchase at once with RESULT_OK. "n" and "r" send the order to the
        // payment screen. An empty or any other status leaves the screen as it is.
        String status = order.getOptionStatus();
        if (!TextUtils.isEmpty(status)) {
            if ("y".equals(status)) {
                setResult(RESULT_OK);
                finish();
            } else if ("n".equals(status) || "r".equals(status)) {
                Bundle b = new Bundle();
                b.putSerializable("entity", order);
                openActivityForResultWithBundle(AffirmPayActivity.class, b, payRequestCode);
            }
        }
    }

    @Override
    public void showPeriods(List<PeriodEntity> p) {
        periods = p;
        if (periods != null && periods.size() > 0) {
            // The first period's content is used as the description whichever period is selected.
            // The style block stretches images to the page width.
            String content = periods.get(0).getContent();
            if (!TextUtils.isEmpty(content)) {
                String WebViewData = "<style type=\"text/css\"> img{max-width: 100% !important;width:100% !important;height: auto;} </style>" + content;
                webView.loadDataWithBaseURL(null, WebViewData, "text/html", "utf-8", null);
            }
            // The adapter is built on the first call; later calls pass it the new list and refresh
            // it, keeping the selection.
            if (periodAdapter == null) {
                periodAdapter = new PeriodAdapter(this, periods);
                periodAdapter.setSelectedIndex(selectedIndex);
                gridView.setAdapter(periodAdapter);
            } else {
                periodAdapter.setSelectedIndex(selectedIndex);
                periodAdapter.setPeriods(periods);
                periodAdapter.notifyDataSetChanged();
            }
            affirmPay.setText("开通" + periods.get(selectedIndex).getName() + "会员");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the payment screen is passed on; a cancel keeps this screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case payRequestCode: // 支付成功
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout: // left
                finish();
                break;
            case R.id.affirm_pay: // 购买
                // Uses the period at selectedIndex, so periods has to be loaded before the button
                // can start an order.
                PeriodEntity period = periods.get(selectedIndex);
                presenter.loadOrder(userId, period.getId());
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the grid position is stored; the adapter redraws the highlight and the button names
        // the chosen period.
        selectedIndex = position;
        periodAdapter.setSelectedIndex(selectedIndex);
        periodAdapter.notifyDataSetChanged();
        affirmPay.setText("开通" + periods.get(selectedIndex).getName() + "会员");
    }
}
