/*
 * Shows the introduction of the question form passed as "entity" and lets the user buy it, or buy
 * membership when the form offers it. Buying asks the server for a pay order, and the order's
 * status decides between opening the form at once and going to the payment screen. The payment and
 * membership screens report back through onActivityResult. Every success path ends in
 * openOwnedForm, which marks the form owned, returns RESULT_OK to the caller, opens
 * TiDanDetailsActivity and closes this screen.
 */
package com.lorvono.ydcharter.question_bank;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.OrderEntity;
import com.lorvono.ydcharter.entitys.TiDanEntity;
import com.lorvono.ydcharter.my.AffirmPayActivity;
import com.lorvono.ydcharter.question_exam.BuyMemberActivity;

import app.api.ResultSubscriber;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Introduction of a multi-paper question form the user does not own yet, with buying it or
 * membership. Once it is owned the form opens and the caller is told to reload.
 */
public class TiDanBuyDetailsActivity extends BaseActivity {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.webView)
    public WebView webView;
    @BindView(R.id.buy_member_button)
    public Button buyMemberButton;
    @BindView(R.id.buy_button)
    public Button buyButton;
    /**
     * Filled in initView, and the screen finishes there when the extra is missing. buyQuestionForm
     * and openOwnedForm read it without a null check.
     */
    public TiDanEntity entity;
    /**
     * Both request codes lead to the same outcome in onActivityResult: RESULT_OK from either
     * screen opens the form, which is now owned.
     */
    public final int buyMemberRequestCode = 2;
    public final int payRequestCode = 5;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tidan_buy_details;
    }

    @Override
    public void initView() {
        entity = (TiDanEntity) getIntent().getSerializableExtra("entity");
        // The return keeps initView from filling any view from a null entity while the screen
        // closes.
        if (entity == null) {
            finish();
            return;
        }
        title.setText(entity.getName());
        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        // The style is put in front of the form's HTML so that each image is drawn at the
        // WebView's width with its height scaled to match. An image 1200 px wide on a 360 px wide
        // view is shown 360 px wide, so the page does not scroll sideways.
        String css = "<style type=\"text/css\"> img{max-width: 100% !important;width:100% !important;height: auto;} </style>";
        // With a null base URL the page has no address of its own, so relative links in the
        // content have nothing to resolve against. The text is decoded as UTF-8.
        webView.loadDataWithBaseURL(null, css + entity.getContent(), "text/html", "utf-8", null);
        // Only an isMember value of exactly 0 hides the membership button; any other value leaves
        // it visible.
        if (entity.getIsMember() == 0) {
            buyMemberButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        buyMemberButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.buy_member_button:
                // Membership is bought on another screen, and its result comes back under
                // buyMemberRequestCode.
                openActivityForResult(BuyMemberActivity.class, buyMemberRequestCode);
                break;
            case R.id.buy_button:
                buyQuestionForm();
                break;
        }
    }

    /**
     * "y" means the form is already paid for; "n" and "r" go to the payment screen.
     */
    public void buyQuestionForm() {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signShopParams(params);
        params.put("userId", userId);
        // The form's own id is sent as the goods to order, and the order kind is "questionForm".
        params.put("goodsId", entity.getId());
        // The request runs on the io scheduler and its callbacks run on the main thread, so the
        // toast, dialogs and screen changes inside them run on the UI thread. setSubscription
        // keeps the subscription on the activity.
        setSubscription(ApiClient.getApiService().createPayOrder("questionForm", params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<OrderEntity>() {
                    @Override
                    public void onSuccess(OrderEntity order, String message) {
                        // A null order gives a null status. That status, and any status other than
                        // "y", "n" or "r", matches no branch, so nothing opens and the screen
                        // stays as it is.
                        String status = order == null ? null : order.getOptionStatus();
                        if ("y".equals(status)) {
                            openOwnedForm();
                        } else if ("n".equals(status) || "r".equals(status)) {
                            Bundle bundle = new Bundle();
                            // The payment screen receives the server's order, not the form, and
                            // its RESULT_OK comes back under payRequestCode.
                            bundle.putSerializable("entity", order);
                            openActivityForResultWithBundle(AffirmPayActivity.class, bundle, payRequestCode);
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        showToast(message);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading dialog covers the request: it is shown when the subscription
                        // starts and dismissed on completion. A failure shows the server's message
                        // as a toast.
                        showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dismissLoadingDialog();
                    }
                }));
    }

    public void openOwnedForm() {
        // The flag is set before the entity goes into the bundle, so TiDanDetailsActivity receives
        // the form as owned. RESULT_OK is set before finish, so the caller receives it.
        entity.setIsOk(true);
        setResult(RESULT_OK);
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        openActivityWithBundle(TiDanDetailsActivity.class, bundle);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled payment or membership purchase returns another result code and leaves the
        // user on this screen to try again.
        if (resultCode == RESULT_OK && (requestCode == payRequestCode || requestCode == buyMemberRequestCode)) {
            openOwnedForm();
        }
    }
}
