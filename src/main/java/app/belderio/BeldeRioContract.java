/*
 * Declares what the exam report screen can ask for: a weekly report, a paper analysis, unlocking a
 * module and binding a phone number. It also lists the view callbacks that receive each result,
 * beside the loading and error handling inherited from BaseView.
 */
package app.belderio;

import com.lorvono.ydcharter.entitys.BeldeRioEntity;

import app.base.BaseView;

public interface BeldeRioContract {

        interface BeldeRioPresenter {
                void loadWeekReport(String weekId);

                void loadAnalysis(String userId, String paperRecordId);

                void loadPaperAnalysis(String userId, String paperId, String paperRecordId);

                void unlockModule(String userId, String paperId, String moduleLock);

                void bindMobile(String phone, String paperRecordId);
        }

        interface BeldeRioView extends BaseView {
                void showReport(BeldeRioEntity entity);

                void showAnalysis(BeldeRioEntity entity);

                void showUnlocked();

                void showSubmitted();
        }
}
