/*
 * Declares loading and refreshing a subject list; one view method receives both, with a flag
 * saying which produced it.
 */
package app.ui.subject;

import app.study.entity.StudyItem;

import app.base.BaseView;

import java.util.List;

public interface SubjectContract {
    interface Presenter {
        void loadSubjects(String userId, String subjectId);

        void refreshSubjects(String userId, String subjectId);
    }

    interface View2 extends BaseView {

        void showSubjectList(List<StudyItem> subjects, boolean refresh);
    }
}
