/*
 * Declares the exam-submission contract: the presenter sends paper, plan and week-test submissions
 * and saves progress records, and results come back through the view callbacks declared here.
 */
package app.exam.submit;

import com.lorvono.ydcharter.entitys.ExamEntity;
import com.lorvono.ydcharter.entitys.QuestionEntity;
import com.lorvono.ydcharter.entitys.SubmitPaperEntity;

import app.base.BaseView;

import java.util.List;
import java.util.Map;

public interface ExamSubmitContract {
    interface ExamSubmitView extends BaseView {

        void showSubmitResult(SubmitPaperEntity submitPaperEntity);

        /**
         * In ExamSubmitPresenterImpl this is called only when a save call errors or fails; it gets
         * back the id string of that call and a time value.
         */
        void onPointSaved(String id,Long allPointDoTime);

        void showExams(List<ExamEntity> data);

        void onSubmitSuccess();
    }

    interface ExamSubmitPresenter {

        /**
         * Both maps are keyed by question id; each entry of doneQuestionMap looks up its score in
         * currentScoreMap under the same key.
         */
        void submitExam(String userId, String paperId, int useTime, Map<Long, Float> currentScoreMap, Map<Long, QuestionEntity> doneQuestionMap);

        void saveRecord(String userId, String paperId, String pointId);

        void savePointRecord(String userId, int examFlag, String idStr,Long allPointDoTime);

        void savePointRoughRecord(String userId, int examFlag, String idStr,Long allPointDoTime);

        void submitPlan(String userId,String planPointId,int planType, List<QuestionEntity> allQuestions);

        void submitWeekTest(String userId,String weekTestId,int useTime,List<QuestionEntity> allQuestions);

        void saveQuestionRecords(Map<String,Object> params);
    }

}
