/*
 * Declares the presenter requests for the textbook screen (textbook list, per-user index,
 * module-lock sync, and favourite caching and removal) together with the view callbacks through
 * which the presenter returns results.
 */
package app.textbook.mvp;

import com.lorvono.ydcharter.entitys.TextBookEntity;

import app.base.BaseView;

import java.util.List;

public interface TextBookContract {

    interface TextBookPresenter {

        void fetchBookMining(String userId, String productId, int type);

        void syncModuleLock(String userId, String subjectId, String ids);

        void cacheBookMiningUsers(String userId);

        void deleteBookMiningIds(String userId, String ids);

        void loadTextBooks(String userId);
    }


    interface TextBookView extends BaseView {

        void showTextBooks(List<TextBookEntity> textBooks);

        void showSyncSuccess();
    }
}
