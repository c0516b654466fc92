/*
 * Declares the subject screen's three requests and the view callbacks for their results: the
 * weekly-test list, one test's detail, and one page of a user's tests.
 */
package app.weektest.subject;

import com.lorvono.ydcharter.entitys.WeekTestEntity;

import app.base.BaseView;

import java.util.List;

/**
 * 科目界面
 */
public interface SubjectContract {
    interface SubjectDataSource {

        void loadWeeklyTests();

        void loadWeekTestDetail(String userId, String weekTest);

        void loadWeekTestPage(String userId, String weekTest, int currentPage);
    }

    interface SubjectView extends BaseView {
        void showWeeklyTests(List<WeekTestEntity> weekTests);

        void showWeekTestDetail(WeekTestEntity weekTest);

        void showWeekTestPage(WeekTestEntity weekTest);
    }
}
