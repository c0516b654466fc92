/*
 * Shows an account-cancellation notice in a WebView and lets the user cancel the account only
 * after ticking the agreement box. Tapping the row or the box keeps the confirm button's look in
 * step with the box. Confirm opens a DialogController dialog whose positive action calls
 * cancelAccount. The request runs on an io scheduler with results on the main thread, and a
 * loading dialog shows from start to completion. On success the screen clears user data, opens
 * LoginActivity, and finishes both SystemActivity and itself.
 */
package com.lorvono.ydcharter.my;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.application.MyApplication;
import com.lorvono.ydcharter.login.LoginActivity;

import com.app.core.base.AppManager;
import app.dialog.DialogController;
import app.api.ApiConfig;
import app.api.ResultSubscriber;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Account cancellation. Shows the notice page, requires the checkbox before a confirmation dialog,
 * then calls cancelAccount, which sends removeUser.
 */
public class UnsubscribeAccountActivity extends BaseActivity {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.webView)
    public WebView webView;
    @BindView(R.id.checkBox)
    public CheckBox checkBox;
    @BindView(R.id.cancelButton)
    public Button cancelButton;
    @BindView(R.id.confirmButton)
    public Button confirmButton;
    @BindView(R.id.linearLayout)
    public LinearLayout linearLayout;

    /**
     * Static entry that lets the anonymous dialog reach the private request method.
     */
    public static void cancelAccount(UnsubscribeAccountActivity unsubscribeAccountActivity) {
        unsubscribeAccountActivity.requestCancelAccount();
    }

    /**
     * signUserParams is applied to the map before the inherited userId is added, and the map is
     * then passed to removeUser.
     */
    private void requestCancelAccount() {
        Map<String, Object> map = new HashMap<>();
        ApiClient.signUserParams(map);
        map.put("userId", userId);
        ApiClient.getApiService().removeUser(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onFailed(String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(String json, String msg) {
                        // Order after success: clear user data, start LoginActivity, finish
                        // SystemActivity through AppManager, then finish this screen. Any
                        // exception here is swallowed, so the remaining steps are skipped without
                        // notice.
                        try {
                            showToast(msg);
                            MyApplication.getInstance().clearUserData();
                            openActivity(LoginActivity.class);
                            AppManager.getInstance().finishActivity(SystemActivity.class);
                            finish();
                        } catch (Exception ignored) {

                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dismissLoadingDialog();
                    }

                    // Shows a fixed failure toast after the base class has handled the error.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast("注销失败");
                    }

                    // The loading dialog opened here is closed in onCompleted.
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }
                });
    }

    @Override
    public void initView() {
        title.setText("注销账号");
        webView.loadUrl(ApiConfig.ACCOUNT_CANCEL_URL);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
            case R.id.cancelButton:
                finish();
                break;
            // A tap on the whole row flips the box and restyles the button. The change listener in
            // initData applies the same style, so taps on the box itself get it too.
            case R.id.linearLayout:
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                    confirmButton.setBackgroundResource(R.drawable.rectangle_e2f4ff_radius100_bg);
                    confirmButton.setTextColor(ContextCompat.getColor(UnsubscribeAccountActivity.this, R.color.color_main));
                } else {
                    checkBox.setChecked(true);
                    confirmButton.setBackgroundResource(R.drawable.rectangle_main_radius100_bg);
                    confirmButton.setTextColor(Color.WHITE);
                }
                break;
            case R.id.confirmButton:
                // Without the box ticked, only a toast is shown and no dialog opens.
                if (checkBox.isChecked()) {
                    new DialogController() {
                        @Override
                        public void onPositiveClick() {
                            cancelAccount(UnsubscribeAccountActivity.this);
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    }.showDialog(this, "注销账号", "确认注销,系统将删除账号信息,再次登录需要重新创建账号", "取消", "确认注销");
                } else {
                    showToast("请先阅读并同意账号注销须知");
                }
                break;
        }
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        linearLayout.setOnClickListener(this);
        // A ticked box gives a filled main-colour button with white text; an unticked box gives a
        // light background with main-colour text.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                confirmButton.setBackgroundResource(R.drawable.rectangle_main_radius100_bg);
                confirmButton.setTextColor(Color.WHITE);
            } else {
                confirmButton.setBackgroundResource(R.drawable.rectangle_e2f4ff_radius100_bg);
                confirmButton.setTextColor(ContextCompat.getColor(UnsubscribeAccountActivity.this, R.color.color_main));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_unsubscribe_account;
    }
}
