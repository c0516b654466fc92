/*
 * Contract for the subject-test screen: the presenter loads one subject test for a user and paper,
 * and lists the papers under a subject test id. The view receives either the entity or the list.
 */
package app.subjecttest;

import com.lorvono.ydcharter.entitys.PaperEntity;
import com.lorvono.ydcharter.entitys.SubjectTestEntity;

import app.base.BaseView;

import java.util.List;

public interface SubjectTestContract {
    interface SubjectTestPresenter {
        void loadSubjectTest(String userId, String paperId);
        void loadPaperList(String subject, String userId, String subjectTestId, int pharmacistType);
    }

    interface SubjectTestView extends BaseView{
        void showSubjectTest(SubjectTestEntity entity);
        void showPaperList(List<PaperEntity> list);
    }
}
