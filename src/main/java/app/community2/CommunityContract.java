/*
 * Pairs a community screen's view callbacks with its presenter requests: the presenter loads a
 * page of community content or changes an item's favorite, and the view receives each result.
 */
package app.community2;

import com.lorvono.ydcharter.entitys.CommunityEntity;

import app.base.BaseView;

import java.util.Map;

public interface CommunityContract {

    interface CommunityView extends BaseView {

        void showCommunity(CommunityEntity communityEntity);

        void showFavoriteState(int position);
    }

    interface CommunityPresenter {

        void loadCommunity(Map<String, Object> params);

        void toggleCommunityFavorite(Map<String, Object> params, String action, int position);
    }
}
