/*
 * Carries out the comment actions of a CommentView: praising, posting or replying, favoriting an
 * article, loading the comment list and count, sending a private message and marking a message
 * read. Each method fills a parameter map, signs it through ApiClient, fires one request from the
 * API service on the RxJava I/O scheduler and observes it on the Android main thread. A
 * ResultSubscriber subclass then routes the outcome back to mView. In every method except
 * favoriteArticle, onFailed toasts the message it receives. Five methods wrap the call in
 * showLoading and hideLoading, while loadComments drives the refresh and load-more indicators
 * instead.
 */
package app.comment;

import com.lorvono.ydcharter.entitys.CommentEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentPresenterImpl extends BasePresenter<CommentContract.CommentView> implements CommentContract.CommentPresenter {

    /**
     * 评论点赞
     */
    @Override
    public void praiseComment(String userId, String articleId, String type, final CommentEntity entity) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        params.put("type", type);
        // entity must be non-null here, because its id is read as commentId. The article id goes
        // out as otherId.
        params.put("otherId", articleId);
        params.put("commentId", entity.getId());
        // The request runs on the I/O scheduler and later callbacks arrive on the main thread, so
        // view methods can touch widgets directly. onStart is called by subscribe itself, on the
        // thread that invoked praiseComment.
        ApiClient.getApiService()
                .addPraiseComment(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.hideLoading();
                    }

                    @Override
                    public void onFailed(String msg) {
                        mView.showToast(msg);
                    }

                    @Override
                    public void onSuccess(String content, String msg) {
                        mView.showToast(msg);
                        // Updates the caller's entity in place instead of reloading the list. A
                        // praise count of 4 becomes 5 and the praised flag turns on, then the same
                        // object goes to onPraised so its row can redraw.
                        entity.setPraiseNum(entity.getPraiseNum() + 1);
                        entity.setIsPraise(true);
                        mView.onPraised(entity);
                    }
                });
    }

    /**
     * 评论回复
     */
    @Override
    public void sendComment(String userId, String articleId, String type, final String commentType, String comment, final CommentEntity entity, final boolean flag) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        params.put("type", type);
        params.put("otherId", articleId);
        params.put("content", comment);
        // Only a commentType of exactly "reply" attaches a parent. Any other value, including
        // null, posts a top-level comment and never reads entity, so entity may then be null.
        if ("reply".equals(commentType)) {
            // With flag set, the new comment joins the entity's own parent and names the entity's
            // author as parentUserId. Without it, the entity itself becomes the parent and no
            // parentUserId is sent.
            if (flag) {
                params.put("parentId", entity.getParentId());
                params.put("parentUserId", entity.getUserId());
            } else {
                params.put("parentId", entity.getId());
            }
        }

        addSubscription(ApiClient.getApiService().addNewComment(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<CommentEntity>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showToast("出错了");
                    }

                    @Override
                    public void onFailed(String msg) {
                        mView.showToast(msg);
                    }

                    @Override
                    public void onSuccess(CommentEntity result, String msg) {
                        // commentType is handed back so the view can tell a reply from a new
                        // comment. An exception thrown by the view here is caught and dropped, so
                        // it never reaches onError.
                        try {
                            mView.showToast(msg);
                            mView.onCommentReplied(commentType, result);
                        } catch (Exception e) {

                        }
                    }
                }));
    }

    @Override
    public void favoriteArticle(String userId, String articleId, String type) {
        Map<String, Object> params = new HashMap<>();
        // Signed with signWebParams rather than signUserParams, and the article id goes out under
        // articleId instead of otherId.
        ApiClient.signWebParams(params);
        params.put("userId", userId);
        params.put("articleId", articleId);
        params.put("type", type);

        // Both callbacks below are empty, so the view gets no loading state, toast or result from
        // this request.
        addSubscription(ApiClient.getApiService()
                .shareArticle(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {

                    @Override
                    public void onFailed(String message) {

                    }

                    @Override
                    public void onSuccess(String data, String message) {

                    }
                }));
    }

    /**
     * 加载评论列表
     */
    @Override
    public void loadComments(final Map<String, Object> params) {
        // Signs the caller's own map, so it gains the signing fields. The map must hold an Integer
        // under page.currentPage: the callbacks below unbox it, and a missing value or a value of
        // another type would throw.
        ApiClient.signUserParams(params);
        addSubscription(ApiClient.getApiService()
                .listNewComments(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<CommentEntity>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Only a first-page load (page.currentPage of 1) shows the refresh
                        // indicator; page 2 and later start without it.
                        if ((Integer) params.get("page.currentPage") == 1) {
                            mView.showRefreshing();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Both the refresh and the load-more indicators are cleared on completion,
                        // whichever one was active.
                        mView.hideRefresh();
                        mView.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed first page leaves nothing to show, so the empty state appears.
                        // On page 3, say, the load-more error is shown instead.
                        if ((Integer) params.get("page.currentPage") == 1) {
                            mView.showEmpty();
                        } else {
                            mView.showLoadMoreError();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        mView.showToast(msg);
                    }

                    @Override
                    public void onSuccess(CommentEntity entity, String msg) {
                        try {
                            // The view's held comments are cleared before the response entity is
                            // rendered. Any exception the view throws here is caught and ignored.
                            mView.clearComments();
                            mView.showComments(entity);
                        } catch (Exception e) {

                        }
                    }
                }));
    }

    /**
     * 发送消息
     */
    @Override
    public void sendMessage(String userId, String sendUserId, String content) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        // sendUserId is sent next to userId along with the message text. The view hears back only
        // through the toast and onMessageSent.
        params.put("userId", userId);
        params.put("sendUserId", sendUserId);
        params.put("content", content);
        ApiClient.getApiService()
                .sendLetter(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.hideLoading();
                    }

                    @Override
                    public void onFailed(String msg) {
                        mView.showToast(msg);
                    }

                    @Override
                    public void onSuccess(String content, String msg) {
                        mView.showToast(msg);
                        mView.onMessageSent();
                    }
                });
    }

    /**
     * 设置系统消息已读
     */
    @Override
    public void markMessageRead(String userId, String articleId, String type) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        // The second argument is sent as otherId along with type. Success only toasts the message,
        // with no further view callback.
        params.put("userId", userId);
        params.put("type", type);
        params.put("otherId", articleId);
        ApiClient.getApiService()
                .addReport(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.hideLoading();
                    }

                    @Override
                    public void onFailed(String msg) {
                        mView.showToast(msg);
                    }

                    @Override
                    public void onSuccess(String content, String msg) {
                        mView.showToast(msg);
                    }
                });
    }

    /**
     * 加载评论数量
     */
    @Override
    public void loadCommentCount(String userId, String articleId) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        // The article id travels under the key commentId. The integer in the response goes to
        // showCommentCount after the message is toasted.
        params.put("commentId", articleId);
        ApiClient.getApiService()
                .deleteComment(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Integer>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.hideLoading();
                    }

                    @Override
                    public void onFailed(String msg) {
                        mView.showToast(msg);
                    }

                    @Override
                    public void onSuccess(Integer count, String msg) {
                        mView.showToast(msg);
                        mView.showCommentCount(count);
                    }
                });
    }
}
