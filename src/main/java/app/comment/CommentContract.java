/*
 * Pairs the comment requests with the callbacks that receive their results. CommentPresenter
 * methods start the network work, and CommentView gets the outcomes. The view also inherits the
 * loading, toast and refresh hooks the presenter uses from BaseView.
 */
package app.comment;

import com.lorvono.ydcharter.entitys.CommentEntity;

import app.base.BaseView;

import java.util.Map;

public interface CommentContract {

    /**
     * Called by the presenter on the Android main thread. onPraised gets back the same entity that
     * was passed to praiseComment, with its count and praised flag already updated.
     */
    interface CommentView extends BaseView {

        /**
         * 展示评论列表
         */
        void showComments(CommentEntity result);

        /**
         * 评论点赞
         */
        void onPraised(CommentEntity result);

        /**
         * 发送私信完成
         */
        void onMessageSent();

        /**
         * 评论回复完成
         */
        void onCommentReplied(String type, CommentEntity reply);

        /**
         * 加载评论数量
         */
        void showCommentCount(int count);
    }

    /**
     * Each method starts one asynchronous request and returns at once, taking its ids as strings.
     * Results come back only through CommentView callbacks.
     */
    interface CommentPresenter {

        /**
         * 评论点赞
         */
        void praiseComment(String userId, String articleId, String type, CommentEntity entity);

        /**
         * 回复评论
         *
         * @param commentType 要评论的评论类型
         * @param comment     要评论的内容
         * @param entity      如果是对此评论评论 应该将评论实体CommentEntity传入
         */
        void sendComment(String userId, String articleId, String type, String commentType, String comment, CommentEntity entity, boolean flag);

        /**
         * 收藏文章
         */
        void favoriteArticle(String userId, String articleId, String type);

        /**
         * 加载评论列表
         */
        void loadComments(Map<String, Object> params);

        /**
         * 发送消息
         */
        void sendMessage(String userId, String sendUserId, String content);

        /**
         * 设置系统消息已读
         */
        void markMessageRead(String userId, String messageId, String type);

        /**
         * 加载评论数量
         */
        void loadCommentCount(String userId, String articleId);
    }
}
