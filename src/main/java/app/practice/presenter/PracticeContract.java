/*
 * Connects the practice view callbacks to presenter requests that check an app version by type and
 * upload answers, a favorites string and per-question notes, then confirm the save.
 */
package app.practice.presenter;

import com.lorvono.ydcharter.entitys.AppVersionEntity;
import com.lorvono.ydcharter.entitys.OffQuestionEntity;

import app.base.BaseView;

import java.util.List;

public interface PracticeContract {
    interface PracticeView extends BaseView {
        void showAppVersion(AppVersionEntity appVersionEntity);

        void onAnswersSaved();
    }

    interface PracticePresenter {
        void checkAppVersion(String type);

        void saveAnswers(String userId, List<OffQuestionEntity> answerList, String notesList, List<OffQuestionEntity> starList);
    }
}
