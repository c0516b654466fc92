/*
 * Checks the login form, then posts a signed parameter map to the login endpoint through RxJava.
 * The request runs on the io scheduler and its callbacks arrive on the main thread. The input
 * checks stop at the first failure and show a toast. The firstLogin field is shared between
 * building the request and the success callback, which passes it to the view.
 */
package account.login;

import android.text.TextUtils;

import app.api.ResultSubscriber;
import app.util.LogUtils;
import app.util.PhoneUtils;
import app.util.SpUtils;
import com.lorvono.ydcharter.application.MyApplication;
import com.lorvono.ydcharter.entitys.LoginRegisterEntity;

import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter<LoginContract.LoginView> implements LoginContract.LoginActions {

    /**
     * Starts as true. login sets it to false when the message argument equals the mobile number,
     * and nothing in this class sets it back.
     */
    public boolean firstLogin = true;

    @Override
    public void login(String mobile, String message, String password, boolean networkAvailable) {
        if (TextUtils.isEmpty(mobile)) {
            view.showToast("请输入手机号");
            return;
        }

        if (!PhoneUtils.isPhoneNumber(mobile)) {
            view.showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            view.showToast("请输密码");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("loginType", "android");
        params.put("password", password);
        params.put("username", mobile);
        // A non-empty message equal to the mobile marks a repeat login. In that case the stored
        // loginMillis value, defaulting to 0, is added as questionTime.
        if (!TextUtils.isEmpty(message) && message.equals(mobile)) {
            firstLogin = false;
            params.put("questionTime", (Long) SpUtils.get(MyApplication.getInstance(), "loginMillis", 0L));
        }
        addSubscription(ApiClient.getApiService().loginNew(params)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultSubscriber<LoginRegisterEntity>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // networkAvailable is the value captured when login was called and is not
                        // checked again here. It chooses between a generic failure toast and a
                        // no-connection toast.
                        if (networkAvailable) {
                            view.showToast("获取数据失败");
                        } else {
                            view.showToast("无网络连接,请先连接网络!");
                        }
                    }

                    @Override
                    public void onSuccess(LoginRegisterEntity data, String message) {
                            // Exceptions thrown while the view handles the result are logged
                            // instead of being passed into the subscriber.
                            try {
                                view.showToast(message);
                                view.onLoginSuccess(data, firstLogin);
                            } catch (Exception e) {
                                LogUtils.log(e.getMessage());
                            }
                    }

                    @Override
                    public void onFailed(String message) {
                        view.showToast(message);
                    }
                }));
    }
}
