/*
 * The presenter fetches posters for a given type string and the view receives the resulting list.
 */
package app.poster2;

import com.lorvono.ydcharter.entitys.PosterEntity;

import app.base.BaseView;

import java.util.List;

/**
 * 海报契约
 */
public interface PosterContract {
    interface PosterView extends BaseView {

        void showPosterList(List<PosterEntity> posterEntityList);
    }

    interface PosterPresenter {

        void requestPosterList(String type);
    }
}
