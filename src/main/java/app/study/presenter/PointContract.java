/*
 * Defines how a presenter that loads a section and records a point reports back to its view, which
 * adds showSection and onPointAdded to BaseView's shared callbacks.
 */
package app.study.presenter;

import com.lorvono.ydcharter.entitys.CourseEntity;

import app.base.BaseView;

public interface PointContract {

    interface PointPresenter{
        void loadSection(String userId,String sectionId);
        void addPoint(String userId,String pointId);
    }

    interface PointView extends BaseView{
        void showSection(CourseEntity courseEntity);
        void onPointAdded();

    }
}
