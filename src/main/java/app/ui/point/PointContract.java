/*
 * Declares a presenter that updates a point's record through a path the caller chooses and loads
 * point info, with a view callback for each.
 */
package app.ui.point;

import app.study.entity.StudyItem;

import app.base.BaseView;

public interface PointContract {
    interface Presenter {
        void loadPointRecord(String userID, String otherId, String path);

        void loadPointInfo(String userId, String pointID);
    }

    interface View2 extends BaseView {
        void showPointRecord(String record);

        void showPointInfo(StudyItem item);

    }
}
