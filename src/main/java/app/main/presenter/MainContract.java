/*
 * Declares the view and presenter interfaces used by MainPresenterImpl; they match HomeContract's
 * pair except that there is no user-plan request and no showUserInfo callback.
 */
package app.main.presenter;

import com.lorvono.ydcharter.entitys.AppVersionEntity;
import com.lorvono.ydcharter.entitys.MessageEntity;
import com.lorvono.ydcharter.entitys.PosterEntity;

import app.base.BaseView;

public interface MainContract {
    interface MainView extends BaseView {
        void showMessages(MessageEntity result);
        void showAppVersion(AppVersionEntity v);
        void showPoster(PosterEntity result);
        void showRawData(String result);
        /**
         * Receives the download URL, the caller's version code and the parsed published version,
         * in that order.
         */
        void showUpdateDialog(String url, int localVersion, int netVersion);
    }

    interface MainPresenter {
        void getMessages(String userId, String clientType);
        void getAppVersion(String clientType);
        void getPoster(String clientType);
        void loadRawData(String userId);
        void checkVersion(int code, String type);
    }
}
