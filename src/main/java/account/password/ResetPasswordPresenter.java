/*
 * Runs the forgotten-password flow as two requests. sendCode asks the server for a verification
 * code with type forget, and resetPassword submits the mobile, code and new password. Both check
 * their input first and stop at the first problem with a toast. Each call then runs on the io
 * scheduler and reports back to the view on the main thread, with a loading dialog shown from
 * start to completion.
 */
package account.password;

import android.text.TextUtils;

import app.api.ResultSubscriber;
import app.util.PhoneUtils;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResetPasswordPresenter extends BasePresenter<ResetPasswordContract.ResetPasswordView> implements ResetPasswordContract.ResetPasswordActions {

    @Override
    public void resetPassword(String mobile, String code, String newPassword, boolean networkAvailable) {
        if (TextUtils.isEmpty(mobile)) {
            view.showToast("请输入手机号");
            return;
        }

        if (!PhoneUtils.isPhoneNumber(mobile)) {
            view.showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            view.showToast("请输验证码");
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            view.showToast("请设置密码");
            return;
        }
        // Only the lower bound of 6 characters is checked here, so a 5-character password stops
        // with the length toast.
        if (newPassword.length() < 6) {
            view.showToast("密码长度为6-20位有效字符或数字");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The reset request is signed with the user-parameter signer, while sendCode uses the
        // web-parameter signer.
        ApiClient.signUserParams(params);
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("newPwd", newPassword);
        addSubscription(ApiClient.getApiService().updateMobilePassword(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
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
                        // The connectivity flag passed in by the caller chooses between the
                        // generic failure toast and the no-connection toast.
                        if (networkAvailable) {
                            view.showToast("获取数据失败");
                        } else {
                            view.showToast("无网络连接,请先连接网络!");
                        }
                    }

                    @Override
                    public void onSuccess(String data, String message) {
                        // The server's message is shown before the view is told that the reset
                        // succeeded.
                        view.showToast(message);
                        view.onResetSuccess();
                    }

                    @Override
                    public void onFailed(String message) {
                        view.showToast(message);
                    }
                }));
    }

    /**
     * Checks only the phone number, because no code or password exists yet at this step.
     */
    @Override
    public void sendCode(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            view.showToast("请输入手机号");
            return;
        }

        if (!PhoneUtils.isPhoneNumber(mobile)) {
            view.showToast("请输入正确的手机号");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        ApiClient.signWebParams(params);
        params.put("mobile", mobile);
        params.put("type", "forget");
        addSubscription(ApiClient.getApiService().getMobileCode(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {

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
                        // This error handler has no connectivity flag, so unlike resetPassword it
                        // always shows the generic failure toast.
                        view.showToast("获取数据失败");
                    }

                    @Override
                    public void onSuccess(String data, String message) {
                        view.showToast(message);
                        // onForgetSuccess is the view's signal for a successful code request and
                        // is separate from onResetSuccess.
                        view.onForgetSuccess();
                    }

                    @Override
                    public void onFailed(String message) {
                        view.showToast(message);
                    }
                }));
    }
}
