/*
 * Declares the view callbacks and presenter requests for the practice screens. A presenter sends
 * answers, favorites, notes and comments to the server and reports back through the View2 methods.
 * Every load of recorded answers ends in showQuestionMap, keyed by question id.
 */
package app.practice;

import com.lorvono.ydcharter.entitys.CommentEntity;
import com.lorvono.ydcharter.entitys.ExamEntity;
import com.lorvono.ydcharter.entitys.QuestionEntity;
import com.lorvono.ydcharter.entitys.SubmitPaperEntity;

import app.base.BaseView;

import java.util.List;
import java.util.Map;

public interface PracticeContract {

    interface View2 extends BaseView {

        void showExamList(List<ExamEntity> list);

        /**
         * The presenter calls this when a week test or paper submission fails or errors, so the
         * screen can leave its submitting state.
         */
        void onSubmitFinished();

        void showSubmitSuccess();
          void showSubmitPaperResult(SubmitPaperEntity pe);


        void showQuestionMap(Map<Long, ExamEntity> result);

        void showCommentResult(CommentEntity ce);
    }


    interface Presenter {
        void loadRecordAnswers(String userId, String paperRecordId);
        /**
         * scoreMap and answerMap share keys, which are question ids. Each answerMap entry becomes
         * one record, and its score is looked up in scoreMap under the same key.
         */
        void submitPaper(Map<String, Object> params, Map<Long, Float> scoreMap, Map<Long, QuestionEntity> answerMap);


        void submitWeekTest(String userId, String userWeekTestId, int useTime, List<QuestionEntity> list);

        void submitPlanPoint(String userId, String planPointId, int planType, List<QuestionEntity> list);




        void saveNote(Map<String, Object> params);

        void addComment(String userId, Long questionId, String answerType, String content);

        void loadQuestionScores(String userId, String questionIds, int answerType);

        void loadUserAnswers(String userId,String planPointId, int planType, int examCateId);

        void loadQuestionAnswers(String userId,String questionIds, int planType);
        void loadPaperRecord(String userId, String paperId, String paperRecordId, String recordType);

        /**
         * shouldFavorite picks add (true) or delete (false); params must hold questionId as a Long.
         */
        void toggleFavorite(Map<String, Object> params, boolean shouldFavorite);
    }

}
