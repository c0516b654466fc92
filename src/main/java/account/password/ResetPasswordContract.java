/*
 * Reset-password contract: the presenter requests a verification code and resets the password, and
 * the view is told when each step succeeds.
 */
package account.password;

import app.base.BaseView;

public interface ResetPasswordContract {

    interface ResetPasswordActions {
        /**
         * 发送验证码
         */
        void sendCode(String mobile);

        /**
         * 重置密码
         */
        void resetPassword(String mobile, String code, String newPassword, boolean networkAvailable);
    }

    interface ResetPasswordView extends BaseView {
        void onForgetSuccess();
        void onResetSuccess();
    }
}
