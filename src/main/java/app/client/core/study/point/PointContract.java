/*
 * Declares the study-point screen's view callbacks and presenter requests: the presenter records a
 * point, loads one point or loads a subject's points, and the view receives each result.
 */
package app.client.core.study.point;

import app.base.BaseView;
import app.study.entity.StudyItem;

public interface PointContract {

    interface PointView extends BaseView {

        void onPointSubmitted();

        void showPoint(StudyItem studyItem);

        void showSubjectPoint(StudyItem studyItem);
    }

    interface PointPresenterApi {

        void submitPoint(String userId, String pointId);

        void loadPoint(String userId, String pointId);

        void loadSubjectPoint(String userId, String subjectId);
    }
}
