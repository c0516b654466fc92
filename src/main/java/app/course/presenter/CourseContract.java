/*
 * Pairs the course screen's view callbacks with the presenter requests that drive them: loading
 * paged course data and sending a mail request.
 */
package app.course.presenter;

import com.lorvono.ydcharter.entitys.CourseEntity;

import app.base.BaseView;

public interface CourseContract {
    interface CourseView extends BaseView {
        void showCourse(CourseEntity courseEntity);

        void onMailSent();
    }

    interface CoursePresenter {
        void loadCourse(String userId, int page);

        void sendMail(String email, String userId);
    }
}
