/*
 * Pairs the audio-VIP screen's presenter actions with the view callbacks they end in: each book
 * load feeds its own show method, and an unlock reports back through onUnlockSuccess with the
 * caller's transaction id.
 */
package g.t.a.p.audiovip;

import com.lorvono.ydcharter.entitys.TextBookEntity;

import app.base.BaseView;

import java.util.List;

public interface AudioVipContract {

    interface Presenter {
        void loadBooks(String userId);

        void loadSubjectBooks(String userId, String subjectId);

        void unlockAudioVip(String userId, String otherId, String txId);
    }

    interface View extends BaseView {
        void showBooks(List<TextBookEntity> textBooks);

        void showSubjectBooks(List<TextBookEntity> textBooks);

        void onUnlockSuccess(String txId);
    }

}
