/*
 * Contract for the exam countdown screen: the presenter loads sign-up info and a countdown
 * message, and the view shows both.
 */
package app.exam.countdown;

import com.lorvono.ydcharter.entitys.SignEntity;

import app.base.BaseView;

public interface ExamCountdownContract {

    interface View2 extends BaseView {
        void showSignInfo(SignEntity signEntity);

        void showMessage(String message);
    }

    interface Presenter {

        void loadSignInfo(String userId);

        void loadCountdown();
    }
}
