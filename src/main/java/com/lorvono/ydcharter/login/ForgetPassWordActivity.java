/*
 * Runs the password-reset screen: the user enters a phone number, asks for a verification code,
 * then submits the code with a new password. Clicks go through onClick to the presenter, which
 * answers through onForgetSuccess when the code is sent and onResetSuccess when the reset is done.
 * A sent code locks the code button for a 60-second countdown, tracked by canRequestCode, and the
 * end of the countdown unlocks it. A finished reset hands the number and new password back to the
 * caller as the activity result.
 */
package com.lorvono.ydcharter.login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lorvono.ydcharter.R;
import account.password.ResetPasswordContract;
import account.password.ResetPasswordPresenter;
import app.util.NetworkUtils;
import com.lorvono.ydcharter.application.BaseActivity;

public class ForgetPassWordActivity extends BaseActivity<ResetPasswordPresenter> implements ResetPasswordContract.ResetPasswordView {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.inputNumber)
    public EditText inputNumber;
    @BindView(R.id.deleteLayout)
    public LinearLayout deleteLayout;
    @BindView(R.id.code_edit)
    public EditText codeEdit;
    @BindView(R.id.get_verification_code)
    public TextView getVerificationCode;
    @BindView(R.id.pass_word_edit)
    public EditText passWordEdit;
    @BindView(R.id.success)
    public Button success;

    public ResetPasswordPresenter presenter;

    /**
     * Kept so the countdown can recolour the code button's stroke when it starts and ends.
     * initView must run first, or this is still null.
     */
    public GradientDrawable codeButtonBackground;
    // 判断验证码请求是否允许请求
    public boolean canRequestCode = true;

    /**
     * Filled from the number field on every code request and every reset submit. onResetSuccess
     * sends mobile and password back as the "mobile" and "passWord" extras.
     */
    public String mobile;
    public String password;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initView() {
        title.setText(getResources().getString(R.string.password_find));
        // 修改控件样式
        codeButtonBackground = (GradientDrawable) getVerificationCode.getBackground();
        // The cast needs the layout to give this view a GradientDrawable background, or it throws
        // ClassCastException.
        codeButtonBackground.setStroke(2, ContextCompat.getColor(this, R.color.color_main));
        codeButtonBackground.setColor(ContextCompat.getColor(this, R.color.white));

        GradientDrawable drawable = (GradientDrawable) success.getBackground();
        drawable.setStroke(0, Color.TRANSPARENT);
        drawable.setColor(ContextCompat.getColor(this, R.color.color_main));
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        getVerificationCode.setOnClickListener(this);
        success.setOnClickListener(this);
    }

    @Override
    public ResetPasswordPresenter getPresenter() {
        // presenter is set only here, so the sendCode and resetPassword calls in onClick depend on
        // this having run before any click.
        presenter = new ResetPasswordPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void onForgetSuccess() {
        // 验证码发送成功
        canRequestCode = false;
        // Greys the button while new requests are blocked. onFinish in startCountDown puts the
        // main colour back.
        codeButtonBackground.setStroke(2, ContextCompat.getColor(this, R.color.color_a4));
        getVerificationCode.setTextColor(ContextCompat.getColor(this, R.color.color_a4));
        startCountDown();
    }

    @Override
    public void onResetSuccess() {
        // 重置密码成功后，回到登录页
        Intent intent = new Intent();
        // LoginActivity reads these same two keys when this result arrives and uses them to
        // prefill its fields.
        intent.putExtra("mobile", mobile);
        intent.putExtra("passWord", password);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.deleteLayout:
                inputNumber.setText("");
                break;
            case R.id.get_verification_code:
                // Both must pass: canRequestCode stays false for the whole countdown, so taps in
                // that time do nothing, and checkNetwork() must return true.
                if (canRequestCode && checkNetwork()) {
                    String mobile = inputNumber.getText().toString();
                    this.mobile = mobile;
                    presenter.sendCode(mobile);
                }
                break;
            case R.id.success:
                String num = inputNumber.getText().toString();
                mobile = num;
                String code = codeEdit.getText().toString();
                password = passWordEdit.getText().toString();
                // The current connectivity flag goes to the presenter as the fourth argument.
                // Nothing here blocks the submit, so the code and password are passed exactly as
                // typed, even when empty.
                boolean mobileType = NetworkUtils.isConnected(this);
                presenter.resetPassword(num, code, password, mobileType);
                break;
            default:
        }
    }

    // 开始倒计时
    private void startCountDown() {
        // Runs 60,000 ms in 1,000 ms steps, so onTick fires about once a second.
        CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stops the timer once the activity is finishing or its views are unbound, so
                // later ticks no longer touch its views.
                if (isFinishing() || getVerificationCode == null) {
                    cancel();
                    return;
                }
                // Integer division drops the fraction, so 59,400 ms remaining shows as 59.
                getVerificationCode.setText("重新获取" + millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // The view field is null once the binding is cleared. Returning here also leaves
                // canRequestCode false.
                if (getVerificationCode == null) {
                    return;
                }
                getVerificationCode.setText("获取验证码");
                codeButtonBackground.setStroke(2, ContextCompat.getColor(ForgetPassWordActivity.this, R.color.color_main));
                getVerificationCode.setTextColor(ContextCompat.getColor(ForgetPassWordActivity.this, R.color.color_main));
                // This is the only place the code button is unlocked, so a new request is possible
                // only after the full minute.
                canRequestCode = true;
            }
        };
        timer.start();
    }
}
