/*
 * Pairs the course request a presenter makes with the view method that receives the resulting
 * CourseEntity.
 */
package app.ui.course;

import com.lorvono.ydcharter.entitys.CourseEntity;

import app.base.BaseView;

public interface CourseContract {
    interface Presenter {
        void loadCourse(String userID, String sectionId);
    }

    interface View2 extends BaseView {
        void showCourse(CourseEntity courseEntity);
    }
}
