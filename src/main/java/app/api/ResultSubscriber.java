/*
 * Turns each ApiResult from an RxJava stream into a call to onSuccess or onFailed, which
 * subclasses implement. A null result goes to onError, which by default just calls onCompleted. A
 * failed result with the message timeOut or limitOut never reaches the subclass. Instead the user
 * gets a toast, offline data is synced, the main screen for the stored app type is closed and the
 * login screen opens.
 */
package app.api;

import android.content.Intent;
import android.text.TextUtils;

import com.lorvono.ydcharter.application.MyApplication;
import com.lorvono.ydcharter.login.LoginActivity;
import com.lorvono.ydcharter.main.WestMainActivity;
import com.lorvono.ydcharter.nurse.main.NurseMainActivity;
import com.lorvono.ydcharter.tcm_practitioner.CharterMainActivity;
import com.lorvono.ydcharter.tcm_practitioner.PharmacistMainActivity;
import com.lorvono.ydcharter.tcm_practitioner.TcmMainActivity;

import com.app.core.base.AppManager;

import app.util.LogUtils;
import app.util.SpUtils;

import rx.Subscriber;

/**
 * 描述：接口结果处理类
 */
public abstract class ResultSubscriber<T> extends Subscriber<ApiResult<T>> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Ends the work through onCompleted, which is empty here but may be overridden.
        onCompleted();
    }

    @Override
    public void onNext(ApiResult<T> apiResult) {
        if (apiResult == null) {
            onError(new NullPointerException());
        } else if (apiResult.isSuccess()) {
            onSuccess(apiResult.getEntity(), apiResult.getMessage());
        } else {
            String msg = apiResult.getMessage();
            if (TextUtils.equals(msg, "timeOut") || TextUtils.equals(msg, "limitOut")) {
                if (TextUtils.equals(msg, "timeOut")) {
                    MyApplication.getInstance().showToast("登录超时");
                } else {
                    MyApplication.getInstance().showToast("账号在其他设备登录");
                }
                MyApplication.getInstance().syncOfflineData();
                // Defaults to charterwest when nothing is stored; an unknown value closes no
                // screen, but login still opens.
                String appType = (String) SpUtils.get(MyApplication.getInstance(), "appType", "charterwest");
                LogUtils.log(appType);
                if (TextUtils.equals("west", appType)) {
                    AppManager.getInstance().finishActivity(WestMainActivity.class);
                } else if (TextUtils.equals("east", appType)) {
                    AppManager.getInstance().finishActivity(TcmMainActivity.class);
                } else if (TextUtils.equals("nursing", appType)) {
                    AppManager.getInstance().finishActivity(NurseMainActivity.class);
                } else if (TextUtils.equals("charterwest", appType)) {
                    AppManager.getInstance().finishActivity(CharterMainActivity.class);
                } else if (TextUtils.equals("pharmacist", appType)) {
                    AppManager.getInstance().finishActivity(PharmacistMainActivity.class);
                }
                Intent intent = new Intent(MyApplication.getInstance(), LoginActivity.class);
                // Needed because the start comes from the application context, not from an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getInstance().startActivity(intent);
            } else {
                // Any other failure message, null included, goes to the subclass.
                onFailed(msg);
            }
        }
    }

    public abstract void onSuccess(T entity, String msg);

    public abstract void onFailed(String msg);
}
