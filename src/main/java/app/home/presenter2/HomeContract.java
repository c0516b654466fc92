/*
 * Pairs a view interface, whose methods receive each request's result, with a presenter interface,
 * whose methods start those requests from a user id, client type or version code.
 */
package app.home.presenter2;

import com.lorvono.ydcharter.entitys.AppVersionEntity;
import com.lorvono.ydcharter.entitys.MessageEntity;
import com.lorvono.ydcharter.entitys.PosterEntity;

import app.base.BaseView;
import app.study.entity.StudyItem;

public interface HomeContract {

    interface HomeView extends BaseView {
        void showMessages(MessageEntity entity);

        void showPoster(PosterEntity entity);

        void showUserInfo(StudyItem data);

        /**
         * localVersion is the caller's own code and netVersion the parsed published one.
         */
        void showUpdateDialog(String url, int localVersion, int netVersion);

        void showAppVersion(AppVersionEntity v);

        void showRawData(String data);
    }

    interface HomePresenter {

        void getUserInfo(String userId);

        void getMessages(String userId, String clientType);

        void loadRawData(String userId);

        void checkVersion(int code, String type);

        void getAppVersion(String type);

        void getPoster(String clientType);
    }
}
