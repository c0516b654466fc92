/*
 * Defines the home screen's view callbacks and the presenter requests that feed them: poster,
 * version checks, notices, rank, sign-in, unread data and an exam countdown. Each presenter method
 * is answered asynchronously through view callbacks, for example loadRank through showRank and
 * checkSignedIn through showSignedState.
 */
package app.home.presenter;

import com.lorvono.ydcharter.entitys.AppVersionEntity;
import com.lorvono.ydcharter.entitys.MessageEntity;
import com.lorvono.ydcharter.entitys.PosterEntity;
import com.lorvono.ydcharter.entitys.RankEntity;
import com.lorvono.ydcharter.entitys.SignEntity;

import app.base.BaseView;

public interface HomeContract {
    interface HomeView extends BaseView {
        void showPoster(PosterEntity posterEntity);

        /**
         * HomePresenterImpl.checkVersion passes the local code as versionCode and the server code
         * as title.
         */
        void showUpgradeDialog(String url, int versionCode, int title);

        void showAppVersion(AppVersionEntity appVersionEntity);

        void showMessage(MessageEntity entity);

        void showRank(RankEntity rankEntity);

        void showSign(SignEntity entity);

        void showExamHint(String hint);

        void showMessageText(String s);

        void showSignedState(boolean entity);
    }

    interface HomePresenter {
        void loadPoster(String type);

        void checkVersion(int versionCode, String type);

        void loadVersion(String type);

        void loadMessages(String userId, String type);

        void loadRank(String userId);

        void loadSign(String userId);

        void checkSignedIn(String userId);

        void loadUnreadMessage(String userId);

        void loadExamCountdown();
    }
}
