/*
 * Screen for reporting errors in one question. Two text boxes take a problem with the question
 * content and a problem with its analysis, and the submit button sends both to the server as
 * feedback. initView reads the question id from the launching intent, and initData routes the back
 * and submit clicks to onClick. onClick either closes the screen or validates the input and calls
 * submitCorrection. The request runs on an IO thread with its callbacks on the main thread: a
 * loading dialog is shown when the subscription starts, and a successful reply shows the server's
 * message and closes the screen.
 */
package com.lorvono.ydcharter.question_exam;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;

import g.t.a.network.ApiClient;
import app.api.ResultSubscriber;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ErrorCorrectionActivity extends BaseActivity {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.error_one)
    public EditText errorOne;
    @BindView(R.id.error_two)
    public EditText errorTwo;
    @BindView(R.id.submit)
    public TextView submit;

    /**
     * Id of the question being reported. It is read once in initView and sent unchanged with the
     * feedback request.
     */
    public long questionId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_error_correction;
    }

    @Override
    public void initView() {
        // The launching intent must carry extras. If the questionId key is absent, getLong returns
        // 0 and that value is submitted.
        questionId = getIntent().getExtras().getLong("questionId");
        title.setText("纠错");
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.submit:
                String one = errorOne.getText().toString();
                String two = errorTwo.getText().toString();
                // Submission is blocked only when both boxes are empty. One filled box is enough,
                // and the other is then sent as an empty string.
                if (TextUtils.isEmpty(one) && TextUtils.isEmpty(two)) {
                    showToast("请输入纠错内容");
                    return;
                }
                submitCorrection(one, two);
                break;
            default:
                break;
        }
    }

    /**
     * 提交纠错信息
     *
     * @param one 题目错误内容
     * @param two 解析错误内容
     */
    private void submitCorrection(String one, String two) {
        Map<String, Object> map = new HashMap<>();
        // The shared signing parameters are put into the map first, then the request fields.
        // userId is inherited state and is not set in this class.
        ApiClient.signExamParams(map);
        map.put("userId", userId);
        map.put("questionId", questionId);
        map.put("contentError", one);
        map.put("analyzeError", two);
        // subscribeOn(Schedulers.io()) moves the network call off the UI thread.
        // observeOn(AndroidSchedulers.mainThread()) lets the callbacks below show toasts, dialogs
        // and call finish().
        setSubscription(ApiClient.getApiService().addQuestionFeedback(map).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onFailed(String msg) {
                // onFailed shows the message supplied by the server, while onError below shows a
                // fixed failure text.
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, String msg) {
                try {
                    showToast(msg);
                    finish();
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showToast("失败");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismissLoadingDialog();
            }
        }));
    }
}
