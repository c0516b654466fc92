/*
 * Splash screen that decides where the app starts. initView exits at once unless this is the task
 * root. Otherwise it reads isFirst, and for a returning user with a stored subject it requests a
 * start poster in the background. One second later navigateRunnable opens the guide, the poster
 * screen or the subject's main screen, then finishes. The poster callback and the runnable share
 * poster and posterIsShow, both on the main thread, so a response arriving after the delay is not
 * used.
 */
package com.lorvono.ydcharter.start;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.PosterEntity;
import com.lorvono.ydcharter.main.WestMainActivity;
import com.lorvono.ydcharter.nurse.main.NurseMainActivity;
import com.lorvono.ydcharter.tcm_practitioner.CharterMainActivity;
import com.lorvono.ydcharter.tcm_practitioner.PharmacistMainActivity;
import com.lorvono.ydcharter.tcm_practitioner.TcmMainActivity;

import app.util.SpUtils;
import app.api.ResultSubscriber;
import g.t.a.network.ApiClient;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 启动页
 */
public class StartActivity extends BaseActivity {

    /**
     * Read from "isFirst" with a default of true. SelectMajorActivity.openMainPage writes it as
     * false.
     */
    public boolean firstLaunch;
    /**
     * Server flag compared with "true". The default "false" means the main screen opens when no
     * poster response arrives in time.
     */
    public String posterIsShow="false";
    public PosterEntity poster;
    /**
     * Created in initView and used again in onDestroy to drop the pending navigation. It stays
     * null when initView exits early.
     */
    public Handler handler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Not being the task root means the app is already running beneath this screen, so it
        // closes without scheduling any navigation.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        handler = new Handler();
        firstLaunch = (boolean) SpUtils.get(this, "isFirst", true);
        // The poster is fetched only for returning users with a stored subject. First launches
        // always go to the guide.
        if (!(firstLaunch) && !TextUtils.isEmpty(appType)) {
            //获取海报
            loadPoster(appType);
        }
        // The 1000 ms delay is also the whole window in which the poster response can change the
        // destination.
        handler.postDelayed(navigateRunnable, 1000);
    }

    public Runnable navigateRunnable = new Runnable() {
        @Override
        public void run() {
            if (firstLaunch) {
                openActivity(GuiDeActivity.class);
            } else {
                // An is_show of "true" opens PosterActivity with the poster under "entity". Any
                // other value falls through to the subject's main screen.
                if (!TextUtils.isEmpty(posterIsShow) && posterIsShow.equals("true")) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("entity",poster);
                    openActivityWithBundle(PosterActivity.class, bundle);
                } else {
                    // An appType matching none of the five keywords opens nothing, and the splash
                    // still finishes.
                    if (TextUtils.equals("west", appType)) {
                        openActivity(WestMainActivity.class);
                    } else if (TextUtils.equals("east", appType)) {
                        openActivity(TcmMainActivity.class);
                    }else if (TextUtils.equals("nursing", appType)) {
                        openActivity(NurseMainActivity.class);
                    }else if (TextUtils.equals("charterwest", appType)) {
                        openActivity(CharterMainActivity.class);
                    }else if (TextUtils.equals("pharmacist", appType)) {
                        openActivity(PharmacistMainActivity.class);
                    }
                }
            }
            finish();
        }
    };

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Removes the pending runnable so a splash destroyed early does not open another
            // screen afterwards.
            handler.removeCallbacks(navigateRunnable);
        }
        super.onDestroy();
    }

    /**
     * 获取启动广告
     */
    private void loadPoster(String appType) {
        HashMap<String, Object> map = new HashMap<>();
        ApiClient.signWebParams(map);
        // The request runs on the io scheduler and delivers its result on the main thread, the
        // same thread that runs navigateRunnable.
        ApiClient.getApiService().getStartImage(appType, map).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<PosterEntity>() {
                    @Override
                    public void onSuccess(final PosterEntity data, final String msg) {
                        // A null data or any other exception is swallowed, which leaves
                        // posterIsShow at its previous value.
                        try {
                            poster=data;
                            // is_show is adopted only when the poster has a non-empty image URL.
                            if(!TextUtils.isEmpty(data.getImg_url())) {
                                posterIsShow = data.getIs_show();
                            }
                        } catch (Exception e) {
                        }
                    }

                    // Failures are ignored, so navigation proceeds as if no poster exists.
                    @Override
                    public void onFailed(String message) {
                    }
                });
    }


}
