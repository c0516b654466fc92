/*
 * Runs the account registration screen: the user enters a phone number, requests an SMS code,
 * types the code and a password, and must tick the agreement box before submitting. Both requests
 * go through the presenter built in getPresenter. Results come back through the View2 callbacks.
 * onRegisterSuccess locks the code button for a 60-second countdown. onLoginSuccess stores the
 * account in preferences and resets local question data. Depending on the account's isPerfect
 * value, the screen either hands off to PerfectInformationActivity and waits for its result, or
 * posts a BaseEvent.NewsEntity(true) event and closes itself together with LoginActivity.
 */
package com.lorvono.ydcharter.register;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.application.MyApplication;
import com.lorvono.ydcharter.entitys.BaseEvent;
import com.lorvono.ydcharter.entitys.LoginRegisterEntity;
import com.lorvono.ydcharter.login.LoginActivity;
import com.lorvono.ydcharter.login.PerfectInformationActivity;

import com.google.gson.Gson;
import app.agreement.AgreementSpan;
import app.database.exam.ExamDatabase;
import g.t.a.login.LoginContract;
import g.t.a.login.LoginPresenter;
import com.app.core.base.AppManager;
import app.util.NetworkUtils;
import app.util.SpUtils;
import app.util.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * @name 注册
 */
public class RegisterActivity extends BaseActivity<LoginPresenter> implements LoginContract.View2 {

    @BindView(R.id.left_image)
    public ImageView leftImage;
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
    @BindView(R.id.agreement_cb)
    public CheckBox agreementCb;
    @BindView(R.id.agreement_text)
    public TextView agreementText;
    /**
     * Set by getPresenter and used by onClick for both the SMS request and the registration call.
     */
    public LoginPresenter presenter;
    public String mobileNumber;
    public String password;
    /**
     * Request code for PerfectInformationActivity; onActivityResult only acts on a result carrying
     * this value.
     */
    public final int requestCode = 3;
    /**
     * The get-code view's own background drawable, kept so its stroke colour can be switched
     * between color_main and color_a4 around the countdown.
     */
    public GradientDrawable codeButtonBackground;

    // 是否能获取验证码
    public boolean canGetCode = true;

    @Override
    public void initView() {
        title.setText(getResources().getString(R.string.account_register));

        // The cast assumes the layout gives this view a GradientDrawable background; any other
        // drawable type would throw ClassCastException here.
        codeButtonBackground = (GradientDrawable) getVerificationCode.getBackground();
        codeButtonBackground.setStroke(2, ContextCompat.getColor(this, R.color.color_main));
        codeButtonBackground.setColor(ContextCompat.getColor(this, R.color.white));

        GradientDrawable successButtonBackground = (GradientDrawable) success.getBackground();
        successButtonBackground.setStroke(0, Color.TRANSPARENT);
        successButtonBackground.setColor(ContextCompat.getColor(this, R.color.color_main));

        // Spans are set by fixed character offsets on a copy of the layout text. Characters 9 to
        // 14 (the end 15 is exclusive) get AgreementSpan 0, and characters 16 to the end get
        // AgreementSpan 1, so changing the string resource moves the links unless these offsets
        // change with it.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(agreementText.getText().toString());
        spannableString.setSpan(new AgreementSpan(this, 0), 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AgreementSpan(this, 1), 16, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod makes the spans clickable, and the transparent highlight hides the
        // selection colour a tap would otherwise draw.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setHighlightColor(Color.TRANSPARENT);
        agreementText.setText(spannableString);
    }

    @Override
    public void initData() {
        // The activity is the click listener for all five views, and onClick dispatches on the
        // view id.
        leftLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        getVerificationCode.setOnClickListener(this);
        success.setOnClickListener(this);
        agreementText.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Blocks further code requests and greys the button before the countdown; canGetCode stays
     * false until the timer's onFinish.
     */
    @Override
    public void onRegisterSuccess() {
        canGetCode = false;
        codeButtonBackground.setStroke(2, ContextCompat.getColor(this, R.color.color_a4));
        getVerificationCode.setTextColor(ContextCompat.getColor(this, R.color.color_a4));
        startCountdown();
    }

    // 开始倒计时
    private void startCountdown() {
        // Runs for 60 seconds, ticking once per second, and the label shows whole seconds left by
        // integer division, e.g. 42,980 ms remaining shows 42.
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stops ticking once the activity is closing or its views are unbound, so the
                // label is not updated after finish.
                if (isFinishing() || getVerificationCode == null) {
                    cancel();
                    return;
                }
                getVerificationCode.setText("重新获取" + (millisUntilFinished / 1000) + "秒");
            }

            @Override
            public void onFinish() {
                // A null view means the bindings were already cleared, so nothing is restored and
                // canGetCode keeps its value.
                if (getVerificationCode == null) {
                    return;
                }
                getVerificationCode.setText("获取验证码");
                codeButtonBackground.setStroke(2, ContextCompat.getColor(RegisterActivity.this, R.color.color_main));
                getVerificationCode.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.color_main));
                canGetCode = true;
            }
        }.start();
    }

    /**
     * Each call builds a new presenter and attaches this view, replacing the field that onClick
     * uses.
     */
    @Override
    public LoginPresenter getPresenter() {
        presenter = new LoginPresenter();
        presenter.attachView(this);
        return presenter;
    }

    /**
     * Writes the returned account into SpUtils preferences and resets local exam data, then
     * branches on isPerfect.
     */
    @Override
    public void onLoginSuccess(LoginRegisterEntity entity) {
        // The user-lock object is stored as JSON under a key suffixed with the inherited appType,
        // and only when it is present and serialises to non-empty text.
        Object userLock = entity.getUserLockNew();
        if (userLock != null) {
            String json = new Gson().toJson(userLock);
            if (!TextUtils.isEmpty(json)) {
                SpUtils.put(this, "userLock" + appType, json);
            }
        }
        userId = StringUtils.toSafeString(entity.getUserId());
        SpUtils.put(this, "currentMobile", StringUtils.toSafeString(entity.getMobile()));
        SpUtils.put(this, "currentTime", StringUtils.toSafeString(entity.getCurrentTime()));
        String teacherId = StringUtils.toSafeString(entity.getTeacherId());
        // An empty id, or one that parses to 0 or less, is stored as an empty string, e.g. "0"
        // gives "" while "25" is kept.
        if (TextUtils.isEmpty(teacherId) || Long.parseLong(teacherId) <= 0) {
            SpUtils.put(this, "teacherId", "");
        } else {
            SpUtils.put(this, "teacherId", teacherId);
        }
        // Records the login time in milliseconds since the epoch.
        SpUtils.put(this, "loginMillis", System.currentTimeMillis());
        // userId is the inherited field, and onActivityResult later saves this same value.
        MyApplication.getInstance().updatePushAlias(userId, true);
        ExamDatabase examDatabase = ExamDatabase.getInstance();
        // Clears the answers, notes and favourite flags held in the local question table; each
        // WHERE clause limits the update to rows that still hold a value.
        examDatabase.executeSql("UPDATE question SET user_answer = '' where user_answer != ''");
        examDatabase.executeSql("update question set note='' where note != ''");
        examDatabase.executeSql("update question set is_favorite=0 where is_favorite!=0");
        // Only the exact string "true" takes this branch. Here userId travels in the bundle and is
        // saved to preferences only when that screen returns RESULT_OK.
        if (TextUtils.equals("true", entity.getIsPerfect())) {
            Bundle mBundle = new Bundle();
            mBundle.putString("userId", userId);
            openActivityForResultWithBundle(PerfectInformationActivity.class, mBundle, requestCode);
        } else {
            // Same closing steps as onActivityResult: save the id, post the event, close
            // LoginActivity and then this screen.
            SpUtils.put(this, "userId", userId);
            SpUtils.put(this, "nickName", StringUtils.toSafeString(entity.getNickname()));
            SpUtils.put(this, "avatar", StringUtils.toSafeString(entity.getAvatar()));
            EventBus.getDefault().post(new BaseEvent.NewsEntity(true));
            AppManager.getInstance().finishActivity(LoginActivity.class);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves this screen open, with mobile, time and teacher id already
        // written but userId not saved.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            SpUtils.put(this, "userId", userId);
            EventBus.getDefault().post(new BaseEvent.NewsEntity(true));
            AppManager.getInstance().finishActivity(LoginActivity.class);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout://返回
                finish();
                break;
            case R.id.deleteLayout://清除数据
                inputNumber.setText("");
                break;
            case R.id.get_verification_code://获取验证码
                // The tap is ignored while the countdown runs or when checkNetwork fails, and the
                // number is read fresh from the field on each accepted tap.
                if (canGetCode && checkNetwork()) {
                    mobileNumber = inputNumber.getText().toString();
                    presenter.requestSmsCode(mobileNumber);
                }
                break;
            case R.id.success://注册
                // Registration is refused until the agreement box is ticked; return and break end
                // the same way here.
                if (!agreementCb.isChecked()) {
                    showToast("请先阅读示例《用户协议》及《隐私政策》");
                    return;
                }
                mobileNumber = inputNumber.getText().toString();
                String smsCode = codeEdit.getText().toString();
                password = passWordEdit.getText().toString();
                // Unlike the SMS branch, connection state is passed to the presenter rather than
                // used to block the request.
                boolean networkType = NetworkUtils.isConnected(this);
                presenter.login(mobileNumber, smsCode, password, appType, networkType);
                break;
            case R.id.agreement_text:
                // A tap on a link leaves that link selected by LinkMovementMethod, and the span has already opened its page.
                if (agreementText.getSelectionStart() == -1) {
                    openActivity(AgreementActivity.class);
                }
                break;
            default:
                break;
        }
    }
}
