/*
 * Declares the forum screen's callbacks for favourite lists, paged community data and follow
 * changes, and a presenter that loads the lists and follows by list index.
 */
package app.forum;

import com.lorvono.ydcharter.entitys.CommunityEntity;

import app.base.BaseView;

import java.util.List;

/**
 * 论坛
 */
public interface ForumContract {
    interface ForumView extends BaseView {
        void showCommunityList(List<CommunityEntity> communityEntities);

        void showCommunity(CommunityEntity communityEntity);

        void onFollowChanged(int index);

    }

    interface ForumPresenter {
        void loadCommunities(String userId);

        void loadCommunityPage(String userId, String type, String tagId, int page);

        void toggleFollow(String userId, String otherId, int index);
    }
}
