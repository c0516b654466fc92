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

        void onSubmitFailed();

        void onNothingToSubmit();

        void onRecordLoadFailed();
    }

    interface QuestionPresenterApi {

        /**
         * The presenter sends the second list as answer records and the fourth as notes.
         * favoriteQuestions is a single id string.
         */
        void submitAnswers(String userId, List<OffQuestionEntity> userAnswerFlag,
                           String favoriteQuestions, List<OffQuestionEntity> record);

        /**
         * The presenter sends this id under the key questionTime.
         */
        void loadQuestionRecord(String userId, Long questionId);

        void loadSubjects();
    }
}
