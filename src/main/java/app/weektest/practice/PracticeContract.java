/*
 * Pairs the requests a week-test practice presenter makes with the view callbacks that show their
 * results: one test, the test list, and a submit acknowledgement.
 */
package app.weektest.practice;

import com.lorvono.ydcharter.entitys.WeekTestEntity;

import app.base.BaseView;

import java.util.List;

public interface PracticeContract {

    interface PracticeDataSource {
        /**
         * 加载周考
         */
        void fetchWeekTest(String userId, String parentPointIds, String pointIds, String userWeekTestId);

        /**
         * 加载周考列表
         */
        void loadWeekTests(String userId, String weekTest);

        /**
         * In PracticePresenter the result reaches showSubmitResult.
         */
        void saveWeekTest(String userId, String parentPointIds, String pointIds, String weekTest);
    }

    interface PracticeView extends BaseView {
        void showWeekTests(List<WeekTestEntity> weeklyTests);

        void showWeekTest(WeekTestEntity weekTest);

        void showSubmitResult();
    }
}
