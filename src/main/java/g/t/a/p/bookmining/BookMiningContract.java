/*
 * Lists the book-mining screen's five presenter actions and two view callbacks; in this contract
 * only showTextBooks and onSyncSuccess carry results back, matching the loadAudioVip and
 * syncModuleLock actions.
 */
package g.t.a.p.bookmining;

import com.lorvono.ydcharter.entitys.TextBookEntity;

import app.base.BaseView;

import java.util.List;

public interface BookMiningContract {

    interface Presenter {
        void loadAudioVip(String userId);

        void syncModuleLock(String userId, String subjectId, String moduleLock);

        void submitMining(String userId, String subjectId, int userIndex);

        void saveBookMining(String userId);

        void removeMiningIds(String userId, String ids);
    }

    interface View extends BaseView {
        void showTextBooks(List<TextBookEntity> list);

        void onSyncSuccess();
    }
}
