/*
 * Declares the one request a rank presenter takes, for a user id, and the view callback that
 * receives the resulting RankEntity.
 */
package app.rank;

import com.lorvono.ydcharter.entitys.RankEntity;

import app.base.BaseView;

public interface RankContract {
        interface RankPresenter {
                void loadRank(String userId);
        }

        interface RankView extends BaseView {
                void showRank(RankEntity rankEntity);
        }
}
