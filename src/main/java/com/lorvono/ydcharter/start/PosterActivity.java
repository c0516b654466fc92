/*
 * Shows a poster image, then moves on to the main screen chosen by appType after a five-second
 * countdown. The image comes from the PosterEntity passed as the intent extra "entity", loaded
 * from IMAGE_BASE_URL plus its img_url. The skip label ends the countdown early. Tapping the
 * poster opens its more_url in WebViewActivity instead, but only when that URL is non-empty. The
 * timer is cancelled on destroy so it cannot navigate after the activity is gone.
 */
package com.lorvono.ydcharter.start;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.PosterEntity;
import com.lorvono.ydcharter.main.WebViewActivity;
import com.lorvono.ydcharter.main.WestMainActivity;
import com.lorvono.ydcharter.nurse.main.NurseMainActivity;
import com.lorvono.ydcharter.tcm_practitioner.CharterMainActivity;
import com.lorvono.ydcharter.tcm_practitioner.PharmacistMainActivity;
import com.lorvono.ydcharter.tcm_practitioner.TcmMainActivity;

import app.api.ApiConfig;

public class PosterActivity extends BaseActivity {

    @BindView(R.id.draweeView)
    public SimpleDraweeView draweeView;
    @BindView(R.id.skip)
    public TextView skip;

    public PosterEntity posterEntity;
    /**
     * Decremented once per tick, independently of millisUntilFinished, so the label shows the
     * number of ticks left. CountDownTimer ticks immediately on start, so the first label shows 4.
     */
    public int secondsLeft = 5;
    public CountDownTimer countDownTimer;


    @Override
    public void initView() {
        posterEntity = (PosterEntity) getIntent().getSerializableExtra("entity");
        if (posterEntity != null) {
            String url = posterEntity.getImg_url();
            Uri uri = Uri.parse(ApiConfig.IMAGE_BASE_URL + url);
            draweeView.setImageURI(uri);
        }

        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                secondsLeft--;
                // skip can be null after the binder's unbind clears it, so the label is only
                // updated while the view is still bound.
                if (skip != null)
                    skip.setText("跳转 " + secondsLeft);
            }

            @Override
            public void onFinish() {
                // Uses the same appType routing as the guide screen; with no matching value,
                // nothing is opened and the activity only finishes.
                if (TextUtils.equals("west", appType)) {
                    openActivity(WestMainActivity.class);
                } else if (TextUtils.equals("east", appType)) {
                    openActivity(TcmMainActivity.class);
                } else if (TextUtils.equals("nursing", appType)) {
                    openActivity(NurseMainActivity.class);
                } else if (TextUtils.equals("charterwest", appType)) {
                    openActivity(CharterMainActivity.class);
                } else if (TextUtils.equals("pharmacist", appType)) {
                    openActivity(PharmacistMainActivity.class);
                }
                finish();
            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.skip:
                // Cancelling first stops the timer from also calling onFinish later, which would
                // open the main screen a second time.
                countDownTimer.cancel();
                countDownTimer.onFinish();

                break;
            case R.id.draweeView:
                // Without a non-empty more_url the tap does nothing and the countdown keeps
                // running.
                if (posterEntity != null && !TextUtils.isEmpty(posterEntity.getMore_url())) {
                    // The timer is cancelled so its onFinish cannot open the main screen on top of
                    // the web page.
                    countDownTimer.cancel();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "poster");
                    bundle.putBoolean("isPoster", true);
                    bundle.putString("url", posterEntity.getMore_url());
                    openActivityWithBundle(WebViewActivity.class, bundle);
                    finish();
                }
                break;
        }

    }

    @Override
    public void onDestroy() {
        // The null check allows onDestroy to run before initView has created the timer. Clearing
        // the field drops the reference once it has been cancelled.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void initData() {
        skip.setOnClickListener(this);
        draweeView.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_poster;
    }

}
