/*
 * Pairs a section page view, which shows one section's course or a page of a course list, with a
 * presenter that loads each.
 */
package app.course.section;

import com.lorvono.ydcharter.entitys.CourseEntity;

import app.base.BaseView;

/**
 * 课程小节页面
 */

public interface CourseSectionContract {
    interface CourseSectionView extends BaseView {

        void hideLoading();

        void showCourse(CourseEntity item);

        void showCourseList(CourseEntity item);

    }


    interface CourseSectionPresenter {
        void loadSectionCourses(String userId, String sectionId);

        void loadCourseList(String userId, String professionId, String subjectId, int page);
    }
}
