/*
 * Declares the contract for the forum detail and comment screen. Each presenter call starts an
 * asynchronous request, and its result comes back later through the matching view callback:
 * praiseComment ends in onPraised, and removeComment ends in onCommentRemoved.
 */
package app.comment2;

import com.lorvono.ydcharter.entitys.CommentEntity;
import com.lorvono.ydcharter.entitys.CommunityEntity;

import app.base.BaseView;

/**
 * 论坛详情与评论
 */
public interface CommentContract {
    interface CommentView extends BaseView {
        void showComment(CommentEntity commentEntity);

        void showCommunityDetail(CommunityEntity entity);

        void onPraised(CommentEntity commentEntity);

        void onTypeChanged(String type);

        /**
         * Receives the integer body returned by the likeComment request.
         */
        void showLikeCount(int index);

        void onReplySent();

        void onReplyAdded(String type, CommentEntity entity);

        /**
         * Receives the commentId string that was passed to removeComment, not a list position.
         */
        void onCommentRemoved(String index);
    }

    interface CommentPresenter {
        void loadCommentPage(String userId, String communityId, int page);

        void reportComment(String userId, String communityId, String type);

        void replyComment(String userId, String communityId, String type, String content, CommentEntity entity, boolean isSend);

        void praiseComment(String userId, String communityId, CommentEntity entity);

        void loadComments(String userId, String type, String otherId);

        void sendComment(String userId, String otherId, String type);

        void loadCommunityDetail(String userId, String typeId);

        void removeComment(String userId, String sendUserId, String commentId);

        void likeComment(String userId, String typeId);
    }
}
