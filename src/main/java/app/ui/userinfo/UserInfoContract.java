/*
 * Declares loading one user's info and the view method that receives it as a StudyItem.
 */
package app.ui.userinfo;

import app.study.entity.StudyItem;

import app.base.BaseView;

public interface UserInfoContract {
    interface Presenter {
        void loadUserInfo(String userID);
    }

    interface View2 extends BaseView {
        void showUserInfo(StudyItem item);
    }
}
