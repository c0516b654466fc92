/*
 * Checks the phone number, code and password on the calling thread, then sends signed requests
 * through the shared API service and reports back only through the attached view. Network work
 * runs on the io scheduler and callbacks on the Android main thread, so every view call in the
 * subscribers happens on the UI thread. Each request is registered through addSubscription from
 * the base presenter. A failed check shows a toast and sends nothing.
 */
package g.t.a.login;

import android.text.TextUtils;

import com.lorvono.ydcharter.application.MyApplication;
import com.lorvono.ydcharter.entitys.LoginRegisterEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;
import app.util.AppInfoUtils;
import app.util.PhoneUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter<LoginContract.View2> implements LoginContract.Presenter {
    /**
     * Promoter id sent with the registration request. It stays "0" unless a non-empty channel
     * meta-data value is found, and once replaced it keeps that value for later calls on this
     * presenter.
     */
    public String promoterId = "0";

    @Override
    public void requestSmsCode(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            this.view.showToast("请输入手机号");
        } else if (!PhoneUtils.isMobileNumber(mobile)) {
            this.view.showToast("请输入正确的手机号");
        } else {
            Map<String, Object> params = new HashMap<>();
            // Signing fills the map first; mobile and type are added afterwards under keys the
            // signer does not set.
            ApiClient.signWebParams(params);
            params.put("mobile", mobile);
            params.put("type", "register");
            addSubscription(ApiClient.getApiService().getMobileCode(params).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<String>() {

                @Override
                public void onFailed(String message) {
                    LoginPresenter.this.view.showToast(message);
                }

                @Override
                public void onSuccess(String data, String message) {
                    LoginPresenter.this.view.showToast(message);
                    // A successful code request is reported through onRegisterSuccess, after the
                    // server's message has been shown.
                    LoginPresenter.this.view.onRegisterSuccess();
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    // Loading is shown in onStart and hidden here when the request completes
                    // normally.
                    LoginPresenter.this.view.hideLoading();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    LoginPresenter.this.view.showLoading();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    LoginPresenter.this.view.showToast("获取数据失败");
                }
            }));
        }
    }

    @Override
    public void login(String mobile, String code, String password, String loginType, boolean isNetworkConnected) {
        if (TextUtils.isEmpty(mobile)) {
            this.view.showToast("请输入手机号");
        } else if (!PhoneUtils.isMobileNumber(mobile)) {
            this.view.showToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(code)) {
            this.view.showToast("请输验证码");
        } else if (TextUtils.isEmpty(password)) {
            this.view.showToast("请设置密码");
        } else if (password.length() < 6) {
            this.view.showToast("密码长度为6-20位有效字符或数字");
        } else {
            // When the channel meta-data value is present, it replaces the promoter id sent below.
            String channel = AppInfoUtils.getMetaDataString(MyApplication.getInstance(), "UMENG_CHANNEL");
            if (!TextUtils.isEmpty(channel)) {
                this.promoterId = channel;
            }
            Map<String, Object> params = new HashMap<>();
            // Signs with the user product pair, while the code request signs with the web pair.
            // The loginType argument goes out as fromClient, and the loginType key itself is
            // always "android".
            ApiClient.signUserParams(params);
            params.put("loginType", "android");
            params.put("code", code);
            params.put("username", mobile);
            params.put("password", password);
            params.put("promotersId", this.promoterId);
            params.put("fromClient", loginType);
            addSubscription(ApiClient.getApiService().register(params).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<LoginRegisterEntity>() {

                @Override
                public void onFailed(String message) {
                    LoginPresenter.this.view.showToast(message);
                }

                @Override
                public void onSuccess(LoginRegisterEntity data, String message) {
                    LoginPresenter.this.view.showToast(message);
                    LoginPresenter.this.view.onLoginSuccess(data);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    LoginPresenter.this.view.hideLoading();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    LoginPresenter.this.view.showLoading();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // The network flag is the value passed to login and is not checked again when
                    // the request fails. It decides which of the two toasts appears.
                    if (isNetworkConnected) {
                        LoginPresenter.this.view.showToast("获取数据失败");
                    } else {
                        LoginPresenter.this.view.showToast("无网络连接,请先连接网络!");
                    }
                }
            }));
        }
    }
}
