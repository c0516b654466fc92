/*
 * Declares the profile screen: the presenter loads user info and an OSSEntity and submits profile
 * changes, and the view receives each result.
 */
package app.profile;

import com.lorvono.ydcharter.entitys.OSSEntity;
import com.lorvono.ydcharter.entitys.UserInfoEntity;

import app.base.BaseView;

import java.util.Map;

public interface ProfileContract {

    interface ProfileView extends BaseView {

        /**
         * Receives the same map given to submitUpload, by then holding the signing entries and
         * userId, together with the unchanged avatar path.
         */
        void showUploadResult(Map<String, Object> params, String avatarPath);

        void showOssConfig(OSSEntity ossEntity);

        void showUserInfo(UserInfoEntity userInfoEntity);
    }

    interface ProfilePresenter {

        void submitUpload(String userId, Map<String, Object> params, String avatarPath);

        void loadOssConfig();

        void loadUserInfo(String userId, String project);
    }
}
