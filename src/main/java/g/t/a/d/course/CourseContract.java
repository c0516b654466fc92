/*
 * Declares the course list screen's two callbacks and the requests that produce them: loadSection
 * answers through showSection, and loadSections through showCourses.
 */
package g.t.a.d.course;

import com.lorvono.ydcharter.entitys.CourseEntity;

import app.base.BaseView;

import java.util.List;

public interface CourseContract {
    interface CourseListView extends BaseView {
        void showCourses(List<CourseEntity> courseList);

        void showSection(CourseEntity courseEntity);
    }

    interface CourseActions {
        void loadSection(String userId, String sectionStrId);

        void loadSections(String userId, CourseEntity courseEntity);
    }
}
