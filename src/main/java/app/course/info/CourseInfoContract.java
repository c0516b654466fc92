/*
 * Pairs a view that renders a CourseEntity or an error state with a presenter that loads it for a
 * user id.
 */
package app.course.info;

import com.lorvono.ydcharter.entitys.CourseEntity;

import app.base.BaseView;

public interface CourseInfoContract {
    interface CourseInfoView extends BaseView {
        void showCourseDetail(CourseEntity data);

        void showErrorState();
    }


    interface CourseInfoPresenter {
        void loadCourseInfo(String userId);
    }
}
