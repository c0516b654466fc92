/*
 * Contract between the paper screen and its presenter. The presenter takes user, paper and subject
 * arguments and runs the requests. It answers through the view callbacks, which extend BaseView
 * for loading, error and empty states.
 */
package app.paper.info;

import com.lorvono.ydcharter.entitys.PaperEntity;
import com.lorvono.ydcharter.entitys.PaperInfoEntity;

import app.base.BaseView;

import java.util.List;

public interface PaperContract {

    interface PaperPresenter {
        void loadPaperInfo(String userId, String paperId);

        /**
         * The implementation treats the first argument as the local version and compares it
         * against the server's version for the subject.
         */
        void checkVersion(int onlineVersion, String subject);

        void loadPaperDetail(String subject, String userId, int pharmacistLevel, int paperType, int currentPage);

        void checkModuleLock(String token, String userId);
    }

    interface PaperView extends BaseView {
        void showPaperInfo(List<PaperInfoEntity> list);

        void showUpdateDialog(String url, int currentVersion, int onlineVersion);

        void showPaperDetail(PaperEntity entity);

        void onLockChecked();
    }
}
