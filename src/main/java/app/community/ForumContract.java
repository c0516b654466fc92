/*
 * Declares what a forum screen must show (one post entity, a page, follow and like results, a sent
 * comment) and the presenter calls that produce those updates.
 */
package app.community;

import com.lorvono.ydcharter.entitys.CommunityEntity;

import app.base.BaseView;

import java.util.Map;

/**
 * Contract for managing forum posts, likes and comments.
 */
public interface ForumContract {

    interface ForumView extends BaseView {

        void showForumItem(CommunityEntity entity);

        void showFollowResult(String flag);

        void showPage(int page);

        void onCommentSent();

        /**
         * likeType and position are handed back unchanged from the changeLike call that succeeded,
         * so the view knows which item and which change to apply.
         */
        void onLikeChanged(String likeType, int position);
    }

    interface ForumPresenter {

        void loadForumList(Map<String, Object> params);

        void sendMessage(String userId, String otherId, String content);

        void changeFollow(String userId, String otherId, String followFlag);

        void changeLike(String userId, String otherId, String likeType, int position);

        void loadForum(String userId, String otherId, int page);
    }
}
