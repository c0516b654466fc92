/*
 * Pairs a comment screen's callbacks with the requests that feed them. An implementation of
 * CommentActions sends each request and answers through the matching CommentView method, such as
 * praiseComment through onPraised or loadComments through showComment.
 */
package g.t.a.d.comment;

import com.lorvono.ydcharter.entitys.CommentEntity;

import app.base.BaseView;

public interface CommentContract {
    interface CommentView extends BaseView {
        void showComment(CommentEntity commentList);

        void onReplySent();

        /**
         * CommentPresenter passes the request's type string as key, together with the url and
         * content it sent.
         */
        void onNoteSaved(String url, String key, String content);

        void onPraised(CommentEntity commentEntity);

        void onReplyAdded(String type, CommentEntity commentEntity);

        void showCommentCount(int commentCount);
    }

    interface CommentActions {
        void praiseComment(String userId, String sectionStrId, CommentEntity commentEntity);

        void addNote(String url, String userId, String type, String otherId, String content);

        void loadComments(String userId, String sectionStrId, int currentPage);

        void sendMessage(String userId, String parentUserId, String content);

        void deleteComment(String userId, String otherId, String type);

        void loadCommentCount(String userId, String commentId);

        void submitComment(String userId, String otherId, String type, String content, CommentEntity parent, boolean isSubComment);
    }
}
