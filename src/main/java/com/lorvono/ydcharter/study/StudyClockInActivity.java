/*
 * Shows a study plan passed in the intent and lets the user sign in for today. initView reads the
 * plan from the intent and fills the text views through showPlan, and initData wires the back and
 * sign buttons to onClick. signIn sends the request on an IO thread and handles the result on the
 * main thread, with a loading dialog shown from start to completion. On success it replaces the
 * held plan with the one the server returns and redraws it.
 */
package com.lorvono.ydcharter.study;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;

import app.api.ResultSubscriber;
import app.study.entity.StudyItem;
import app.util.StringUtils;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 学习打卡: the plan (extra "entity", from get/plan) with its countdown and sign-in streak, and the
 * button that signs today in (plan/sign), which answers with the updated plan.
 */
public class StudyClockInActivity extends BaseActivity {
    public TextView title;
    public TextView planName;
    public TextView countDown;
    public TextView signNum;
    public TextView signInfo;
    /**
     * Plan now on screen: it starts as the intent extra and is replaced by each non-null sign-in
     * response.
     */
    public StudyItem plan;

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_clock_in;
    }

    @Override
    public void initView() {
        title = findViewById(R.id.title);
        planName = findViewById(R.id.plan_name);
        countDown = findViewById(R.id.count_down);
        signNum = findViewById(R.id.sign_num);
        signInfo = findViewById(R.id.sign_info);
        title.setText("学习打卡");
        // The extra is optional; when it is absent, the views keep their layout text until a
        // sign-in returns a plan.
        plan = (StudyItem) getIntent().getSerializableExtra("entity");
        if (plan != null) {
            showPlan(plan);
        }
    }

    @Override
    public void initData() {
        findViewById(R.id.left_layout).setOnClickListener(this);
        findViewById(R.id.sign_button).setOnClickListener(this);
    }

    public void showPlan(StudyItem item) {
        planName.setText(StringUtils.nullToEmpty(item.getPlanName()));
        countDown.setText(StringUtils.nullToEmpty(item.getCountDownStr()));
        // A null or empty count shows as zero, so null gives "已打卡 0 天".
        signNum.setText("已打卡 " + (TextUtils.isEmpty(item.getSignNum()) ? "0" : item.getSignNum()) + " 天");
        // signInfo is only set when the value is present, so an absent value leaves the text it
        // already had, including the previous plan's text after a sign-in.
        if (!TextUtils.isEmpty(item.getSignNumBefore())) {
            signInfo.setText("超过了 " + item.getSignNumBefore() + " 位同学");
        }
    }

    public void signIn() {
        Map<String, Object> params = new HashMap<>();
        // ApiClient fills in the base parameters first, and userId is put afterwards, so it
        // replaces any userId already in the map.
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        // The network call runs on the IO scheduler and the callbacks on the main thread, because
        // they touch views and dialogs.
        setSubscription(ApiClient.getApiService().signPlan(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<StudyItem>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(StudyItem item, String message) {
                        showToast("打卡成功");
                        // A success with a null body only shows the toast and keeps the current
                        // plan.
                        if (item != null) {
                            plan = item;
                            showPlan(item);
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        // The server's failure message is shown as it is.
                        showToast(message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Transport and parsing errors get a fixed toast instead of the exception
                        // text.
                        showToast("打卡失败");
                    }
                }));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.sign_button:
                signIn();
                break;
            default:
        }
    }
}
