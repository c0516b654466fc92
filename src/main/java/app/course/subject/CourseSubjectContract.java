/*
 * Pairs a subject course list view with a presenter that loads courses for a user, subject and
 * profession.
 */
package app.course.subject;

import com.lorvono.ydcharter.entitys.CourseEntity;

import app.base.BaseView;

import java.util.List;

/**
 * 课程科目列表
 */

public interface CourseSubjectContract {

    interface CourseSubjectView extends BaseView {
        void showSubjectCourses(List<CourseEntity> courseList);

    }


    interface CourseSubjectPresenter {
        void loadSubjectCourses(String userId, String subjectId, String professionId);
    }
}
