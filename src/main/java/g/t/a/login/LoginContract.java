/*
 * Declares the two sides of the login screen: a presenter that checks input and calls the server,
 * and a view that receives the results.
 */
package g.t.a.login;

import com.lorvono.ydcharter.entitys.LoginRegisterEntity;

import app.base.BaseView;

public interface LoginContract {

    public interface Presenter {
        void login(String mobile, String code, String password, String loginType, boolean isNetworkConnected);

        void requestSmsCode(String mobile);

    }

    public interface View2 extends BaseView {

        void onLoginSuccess(LoginRegisterEntity data);

        void onRegisterSuccess();
    }

}
