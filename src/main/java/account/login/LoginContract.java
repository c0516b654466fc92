/*
 * Login contract: the presenter takes credentials and a network flag, and the view gets the login
 * result and whether it counts as a first login.
 */
package account.login;

import com.lorvono.ydcharter.entitys.LoginRegisterEntity;

import app.base.BaseView;

/**
 * @Description: 登录Contract
 */

public interface LoginContract {

    interface LoginActions {

        /**
         * 登录功能
         */
        void login(String mobile, String message, String password, boolean networkAvailable);
    }

    interface LoginView extends BaseView {
        void onLoginSuccess(LoginRegisterEntity data, boolean isFirstLogin);
    }
}
