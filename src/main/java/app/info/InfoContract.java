/*
 * Declares the info requests and the view callbacks that receive their results. InfoPresenterImpl
 * carries out the requests and reports to an InfoView.
 */
package app.info;

import com.lorvono.ydcharter.entitys.AppVersionEntity;
import com.lorvono.ydcharter.entitys.MessageEntity;
import com.lorvono.ydcharter.entitys.PosterEntity;
import com.lorvono.ydcharter.entitys.TiDanEntity;

import app.base.BaseView;

public interface InfoContract {
    interface InfoView extends BaseView {

        /**
         * Called only when the server's version for the requested type is greater than old. url is
         * the one from the server response, and old and latest are the two integer codes that were
         * compared.
         */
        void onUpdateNeeded(String url, int old, int latest);

        /**
         * 显示app版本信息
         */
        void onAppVersion(AppVersionEntity entity);

        /**
         * Receives the poster entity fetched for the id given to loadPoster, unchanged.
         */
        void showPoster(PosterEntity entity);

        /**
         * 显示消息信息
         */
        void showMessage(MessageEntity entity);

        /**
         * 回调用户信息
         */
        void onUserInfo(String entity);

        /**
         * 显示录入信息
         */
        void showForm(TiDanEntity entity);
    }

    /**
     * Each method starts one asynchronous request and returns immediately; outcomes arrive only
     * through InfoView.
     */
    interface InfoPresenter {
        /**
         * 检查版本
         */
        void checkVersion(int oldVersion, String type);


        /**
         * 加载消息
         */
        void loadMessages(String userId, String type);

        /**
         * 加载app版本信息
         */
        void loadAppVersion(String type);

        /**
         * 加载用户信息
         */
        void loadUserInfo(final String userId);

        /**
         * 加载海报
         */
        void loadPoster(String posterId);


        /**
         * 查询录入信息
         */
        void loadForm(String userId, String type);

    }
}
