/*
 * Pairs a view that shows a test paper or a section's course with a presenter offering three
 * loads, each keyed by a user id plus a paper or section id.
 */
package app.course.paper;

import com.lorvono.ydcharter.entitys.CourseEntity;
import com.lorvono.ydcharter.entitys.SubjectTestEntity;

import app.base.BaseView;

public interface CoursePaperContract {
    interface CoursePaperView extends BaseView {
        void showTestPaper(SubjectTestEntity data);

        void showSectionCourse(CourseEntity data);
    }


    interface CoursePaperPresenter {
        void loadTestPaper(String userId, String paperId);
        void loadSectionSummary(String userId, String sectionId);
        void loadSectionCourse(String userId, String sectionId);
    }
}
