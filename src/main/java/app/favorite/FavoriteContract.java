/*
 * Declares the favorites screen: the presenter loads a user's favorites by type or changes one,
 * and the view receives the list or the changed position.
 */
package app.favorite;

import app.base.BaseView;

public interface FavoriteContract {

    interface FavoritePresenter {

        void loadFavorites(String userId, String type);

        void toggleFavorite(String userId, String type, String otherId, int position);
    }

    interface FavoriteView extends BaseView {

        void onFavoriteChanged(int position);

        void showFavoriteList(Object data);
    }
}
