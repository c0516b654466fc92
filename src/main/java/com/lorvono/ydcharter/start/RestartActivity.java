/*
 * Routes each launch and then finishes. appType is read from SpUtils, defaulting to "charterwest".
 * An intent without a data Uri opens the main screen for that appType. An intent with a Uri is
 * handled as a link whose host, "article" or "forum", selects the query parameter that holds the
 * target id. If AppManager counts at least one activity, the link goes to the login screen (no
 * stored userId) or to the matching detail screen. Otherwise the main screen is started with the
 * link carried in its extras.
 */
package com.lorvono.ydcharter.start;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.login.LoginActivity;
import com.lorvono.ydcharter.main.WestMainActivity;
import com.lorvono.ydcharter.nurse.main.NurseMainActivity;
import com.lorvono.ydcharter.school.CircleDetailsActivity;
import com.lorvono.ydcharter.school.InformationDetailsActivity;
import com.lorvono.ydcharter.tcm_practitioner.CharterMainActivity;
import com.lorvono.ydcharter.tcm_practitioner.PharmacistMainActivity;
import com.lorvono.ydcharter.tcm_practitioner.TcmMainActivity;

import app.util.SpUtils;
import com.app.core.base.AppManager;

import java.util.List;

public class RestartActivity extends AppCompatActivity {

    public String appType;

    public String targetId;
    public Bundle bundle;
    /**
     * 启动activity
     */


    public void startTargetActivity(Class<?> targetActivity, @Nullable Bundle bundle) {
        // Extras are attached only when a bundle is given; with null, the target starts with no
        // extras.
        Intent intent = new Intent();
        intent.setClass(this, targetActivity);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }


    /**
     * Returns true only when the activity resolves in the package manager and is the base activity
     * of one of up to 10 running tasks.
     */
    private boolean isActivityRunning(Class<?> activityClass) {
        final Intent intent = new Intent(this, activityClass);
        final ComponentName cmpName = intent.resolveActivity(getPackageManager());
        boolean flag = false;
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10); // 获取运行的task
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) {  // 说明它已经启动了
                    flag = true;
                    break;  //跳出循环，优化效率
                }
            }
        }
        return flag;
    }


    private void startAppMainActivity() {
        if (TextUtils.equals("west", appType)) {
            Intent intent = new Intent(this, WestMainActivity.class);
            startActivity(intent);
        } else if (TextUtils.equals("east", appType)) {
            Intent intent = new Intent(this, TcmMainActivity.class);
            startActivity(intent);
        } else if (TextUtils.equals("nursing", appType)) {
            Intent intent = new Intent(this, NurseMainActivity.class);
            startActivity(intent);
        } else if (TextUtils.equals("charterwest", appType)) {
            Intent intent = new Intent(this, CharterMainActivity.class);
            startActivity(intent);
        } else if (TextUtils.equals("pharmacist", appType)) {
            Intent intent = new Intent(this, PharmacistMainActivity.class);
            startActivity(intent);
        }
    }


    /**
     * For a link with host forum and forumId=7, targetId becomes "7". Any other host leaves
     * targetId unset, so the main screen opens instead.
     */
    private void handleDeepLink(Uri uri) {
        String host = uri.getHost();
        if (TextUtils.equals(host, "article")) {
            targetId = uri.getQueryParameter("articleId");
        } else if (TextUtils.equals(host, "forum")) {
            targetId = uri.getQueryParameter("forumId");
        }
        if (TextUtils.isEmpty(targetId)) {
            startAppMainActivity();
        } else {
            // The two detail screens read the id under different keys: the article screen gets
            // "otherId" and the forum screen gets "topicId".
            if (0 < AppManager.getInstance().getActivityCount()) {
                String userId = (String) SpUtils.get(this, "userId", "");
                // The empty-string default means that a missing userId is treated the same as an
                // empty one.
                if (TextUtils.isEmpty(userId)) { // 未登录
                    bundle = new Bundle();
                    bundle.putBoolean("isHtml", true);
                    bundle.putString("host", host);
                    bundle.putString("otherId", targetId);
                    startTargetActivity(LoginActivity.class, bundle);
                } else {
                    if (TextUtils.equals(host, "article")) {
                        bundle = new Bundle();
                        bundle.putString("otherId", targetId);
                        startTargetActivity(InformationDetailsActivity.class, bundle);
                    } else if (TextUtils.equals(host, "forum")) {
                        bundle = new Bundle();
                        bundle.putString("topicId", targetId);
                        startTargetActivity(CircleDetailsActivity.class, bundle);
                    }
                }
            } else {

                // The main screen receives the link as isHtml, host and otherId extras, the same
                // keys the login path puts in its bundle.
                Intent mainAppIntent = null;

                if ("west".equals(appType)) {
                    mainAppIntent = new Intent(this, WestMainActivity.class);


                } else if ("east".equals(appType)) {
                    mainAppIntent = new Intent(this, TcmMainActivity.class);

                } else if ("nursing".equals(appType)) {
                    mainAppIntent = new Intent(this, NurseMainActivity.class);

                } else if ("charterwest".equals(appType)) {
                    mainAppIntent = new Intent(this, CharterMainActivity.class);

                } else if ("pharmacist".equals(appType)) {
                    mainAppIntent = new Intent(this, PharmacistMainActivity.class);

                }
                mainAppIntent.putExtra("isHtml", true);
                mainAppIntent.putExtra("host", host);
                mainAppIntent.putExtra("otherId", targetId);
                startActivity(mainAppIntent);
            }
        }


    }

    private void routeLaunch() {
        // Re-read on every launch, so a change to the stored value takes effect on the next start.
        appType = (String) SpUtils.get(this, "appType", "charterwest");
        getIntent().getScheme();
        Uri uri = getIntent().getData();
        if (uri != null) {
            handleDeepLink(uri);

            // Finishing after handing off keeps this routing screen out of the back stack in both
            // branches.
            finish();
        } else {
            // 打开应用主界面
            startAppMainActivity();
            finish();

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Routing runs only after the layout is set, and routeLaunch always finishes the activity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // 路由启动程序
        routeLaunch();
    }
}
