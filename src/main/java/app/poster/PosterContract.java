/*
 * Contract for the poster screen: the presenter loads department posters, checks a user's
 * collected flag and builds an exam countdown, and the view receives each result.
 */
package app.poster;

import com.lorvono.ydcharter.entitys.PosterEntity;

import app.base.BaseView;

import java.util.List;

public interface PosterContract {
    interface PosterPresenter {
        void loadPosters(String department);
        void checkCollected(String userId);
        void loadCountdown();
    }

    interface PosterView extends BaseView{
        void showCollectResult(boolean isCollect);
        void showMessage(String msg);
        void showPosters(List<PosterEntity> posters);
    }
}
