/*
 * Declares the paper screen's contract. In PaperPresenterImpl, saveQuestionForm ends in
 * showFormSaved, loadSubjectTest in showSubjectTest with its courseId and title passed back, and
 * loadFormInfo in showFormInfo.
 */
package app.quiz.presenter;

import com.lorvono.ydcharter.entitys.SubjectTestEntity;
import com.lorvono.ydcharter.entitys.TiDanEntity;

import app.base.BaseView;

public interface PaperContract {
    interface PaperView extends BaseView {
        void showSubjectTest( String courseId,String title, SubjectTestEntity subjectTest);
        void showFormSaved(String formId);
        void showFormInfo(TiDanEntity form);
    }

    interface PaperPresenter{
        void saveQuestionForm(String userId, String otherId, String formId);
        void loadSubjectTest(String userId,String formId,String courseId,String title);
        void loadFormInfo(String userId, String formId);
    }
}
