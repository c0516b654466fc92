/*
 * Pairs a home-screen view with its presenter, with one view callback for each request.
 * `requestAppVersion` feeds `showAppVersion`, `requestTiDan` feeds `showTiDan`,
 * `requestUpdateCheck` feeds `showUpdateDialog`, `requestMessage` feeds `showMessage`,
 * `requestRawData` feeds `showRawData`, and `requestPoster` feeds `showPoster`.
 */
package app.home2;

import com.lorvono.ydcharter.entitys.AppVersionEntity;
import com.lorvono.ydcharter.entitys.MessageEntity;
import com.lorvono.ydcharter.entitys.PosterEntity;
import com.lorvono.ydcharter.entitys.TiDanEntity;

import app.base.BaseView;

/**
 * 首页契约
 */
public interface HomeContract {
    interface HomeView extends BaseView {

        void showAppVersion(AppVersionEntity entity);

        void showTiDan(TiDanEntity entity);

        /**
         * Receives the download url, the local version code and the server version code;
         * `HomePresenterImpl` calls it only when the server code is higher.
         */
        void showUpdateDialog(final String downPath, final int currentCode, final int newVersionCode);

        void showMessage(MessageEntity messageEntity);

        void showRawData(String json);

        void showPoster(PosterEntity entity);
    }

    interface HomePresenter {

        /**
         * `HomePresenterImpl` names this argument `appType` and passes it to `getAppVersion`.
         */
        void requestAppVersion(String subjectId);

        void requestTiDan(String userId, String subjectId);

        void requestUpdateCheck(final int localVersion, final String subjectId);

        void requestMessage(final String userId, final String subjectId);

        void requestRawData(final String userId);

        void requestPoster(final String type);
    }
}
