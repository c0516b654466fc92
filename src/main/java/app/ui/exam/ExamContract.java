/*
 * Declares the two requests an exam screen can make, point info and a batch of questions, and the
 * view methods that receive each result.
 */
package app.ui.exam;

import com.lorvono.ydcharter.entitys.ExamEntity;

import app.study.entity.StudyItem;

import app.base.BaseView;

import java.util.Map;

public interface ExamContract {

    interface Presenter {

        void loadPointInfo(String userID, String pointID);

        void loadExamQuestions(String userID, String questionIDs);
    }

    interface View2 extends BaseView {
        void showPointInfo(StudyItem pointInfo);

        void showExamQuestions(Map<Long, ExamEntity> map);
    }
}
