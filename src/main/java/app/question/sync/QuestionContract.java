/*
 * Declares the question-sync screen's contract. The view receives a saved, failed or
 * nothing-to-send result, the downloaded user record and the subject list. The presenter uploads
 * answers, favorites and notes and loads the record and the subjects.
 */
package app.question.sync;

import com.lorvono.ydcharter.entitys.AppSubjectEntity;
import com.lorvono.ydcharter.entitys.LoginRegisterEntity;
import com.lorvono.ydcharter.entitys.OffQuestionEntity;

import app.base.BaseView;

import java.util.List;

public interface QuestionContract {

    interface QuestionView extends BaseView {

        void onAnswerSaved();

        void showQuestionRecord(LoginRegisterEntity registerEntity);

        void showSubjects(List<AppSubjectEntity> subjectEntities);

        /**
         * onSubmitFailed covers server, transport and view errors during upload. onNothingToSubmit
         * is raised only when local storage has no answers, favorites or notes.
         */
        void onSubmitFailed();

        void onNothingToSubmit();

        void onRecordLoadFailed();
    }

    interface QuestionPresenterApi {

        /**
         * favoriteIds is a single id string.
         */
        void submitAnswers(String userId, List<OffQuestionEntity> record,
                           String favoriteIds, List<OffQuestionEntity> noteQuestions);

        /**
         * questionTime is a boxed Long and is put into the request map unchanged, so a null is
         * sent as null.
         */
        void loadQuestionRecord(String userId, Long questionTime);

        void loadSubjects();
    }
}
