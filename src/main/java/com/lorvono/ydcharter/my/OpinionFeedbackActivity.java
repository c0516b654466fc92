/*
 * Lets the user type feedback and send it to the server. initView restyles the header and the
 * input box, and initData wires the back button, the submit button and a text watcher that shows
 * the current text length. A tap on the submit button sends the text only when it is non-empty.
 * The request runs off the main thread with a loading dialog, and on success the server's message
 * is shown and the screen closes.
 */
package com.lorvono.ydcharter.my;

import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;

import app.api.ResultSubscriber;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OpinionFeedbackActivity extends BaseActivity {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right_image)
    public ImageView rightImage;
    @BindView(R.id.right_layout)
    public LinearLayout rightLayout;
    @BindView(R.id.editText)
    public EditText editText;
    @BindView(R.id.inputNumber)
    public TextView inputNumber;
    @BindView(R.id.relativeLayout)
    public RelativeLayout relativeLayout;

    @Override
    public void initView() {
        title.setText(getResources().getString(R.string.opinion_feedback));
        rightLayout.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setBackgroundResource(R.mipmap.community_write);
        // The cast needs the relativeLayout background to be a GradientDrawable, otherwise it
        // throws ClassCastException; a stroke width of 0 removes the outline before the fill color
        // is set.
        GradientDrawable editTextDrawable = (GradientDrawable) relativeLayout.getBackground();
        editTextDrawable.setStroke(0, 0);
        editTextDrawable.setColor(ContextCompat.getColor(this, R.color.color_f9));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_opinion_feedback;
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        editText.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the count of characters (UTF-16 units) in the text; appending "" turns the int
        // into a string for setText.
        inputNumber.setText(s.toString().length() + "");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                // TextUtils.isEmpty checks length only, so text made of spaces still passes and is
                // sent.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    showToast("请输入反馈的内容");
                    return;
                }
                submitFeedback();
                break;
        }
    }


    private void submitFeedback() {
        Map<String, Object> map = new HashMap<>();
        // The map is passed to signUserParams before userId, content and keyword are put into it.
        ApiClient.signUserParams(map);
        map.put("userId", userId);
        map.put("content", editText.getText().toString());
        map.put("keyword", appType);
        // The call runs on the io scheduler and its callbacks on the main thread, so the toasts,
        // dialog and finish below touch views from the right thread.
        setSubscription(ApiClient.getApiService().addFeedback(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onFailed(String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(String t, String msg) {
                        // finish runs right after the toast, so the screen closes once the server
                        // reports success.
                        try {
                            showToast(msg);
                            finish();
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
                        // The loading dialog opens when the subscription starts and is dismissed
                        // in onCompleted.
                        super.onStart();
                        showLoadingDialog();
                    }
                }));
    }
}
