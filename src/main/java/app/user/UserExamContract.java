/*
 * Declares how a user's exam info is loaded and saved, with results returned through View2's
 * showExamInfo and onSaveSuccess.
 */
package app.user;

import com.lorvono.ydcharter.entitys.UserExamInfoEntity;

import app.base.BaseView;

import java.util.Map;

public interface UserExamContract {

    interface View2 extends BaseView {

        void showExamInfo(UserExamInfoEntity userExamInfoEntity);
        void onSaveSuccess();

    }

    interface Presenter  {

        void loadExamInfo(String userId);
        void saveUserInfo(Map<String, Object> params);
    }


}
