/*
 * Declares the gold screen: the presenter loads a paged history or the user's account, and the
 * view receives each as a GoldEntity through its own callback.
 */
package app.gold;

import com.lorvono.ydcharter.entitys.GoldEntity;

import app.base.BaseView;

public interface GoldContract {

    interface GoldView extends BaseView {

        void showGoldEntity(GoldEntity goldEntity);

        void showGoldUpdate(GoldEntity goldEntity);
    }

    interface GoldPresenter {

        void loadGoldRecords(String userId, int page);

        void loadUserGold(String userId);
    }
}
