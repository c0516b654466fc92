/*
 * Turns comment-screen actions into signed requests to the shared API service and reports each
 * result to the attached view. Every method builds a fresh parameter map, signs it through
 * ApiClient and adds its fields. It then subscribes on the IO scheduler and delivers results on
 * the Android main thread. Every action except loadComments shows a loader in onStart and hides it
 * in onCompleted; loadComments instead drives the refresh and load-more indicators by page number.
 * Only loadComments and submitComment hand their subscriptions to addSubscription, and the other
 * actions keep no reference to theirs.
 */
package g.t.a.d.comment;

import android.text.TextUtils;

import com.lorvono.ydcharter.entitys.CommentEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CommentPresenter extends BasePresenter<CommentContract.CommentView> implements CommentContract.CommentActions {
    @Override
    public void praiseComment(final String userId, String sectionId, final CommentEntity comment) {
        Map<String, Object> params = new HashMap<>();
        // Signed with the web variant; the other methods in this class use the shop or user
        // variants.
        ApiClient.signWebParams(params);
        params.put("userId", userId);
        params.put("type", "section");
        params.put("otherId", sectionId);
        params.put("commentId", comment.getId());
        ApiClient.getApiService().addPraiseComment(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onFailed(String message) {
                        view.showMessage(message);
                    }

                    @Override
                    public void onSuccess(String data, String message) {
                        view.showMessage(message);
                        // The passed-in entity is updated in place rather than reloaded. A count
                        // of 4 becomes 5, and onPraised receives the same object the caller passed
                        // in.
                        comment.setPraiseNum(comment.getPraiseNum() + 1);
                        comment.setIsPraise(true);
                        view.onPraised(comment);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }
                });
    }

    @Override
    public void addNote(final String url, String userId, final String type, String otherId, final String content) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signShopParams(params);
        params.put("userId", userId);
        params.put("type", type);
        params.put("otherId", otherId);
        // Content is added only when type is exactly "note"; for any other type it is left out of
        // the request but still handed to onNoteSaved.
        if (TextUtils.equals("note", type))
            params.put("content", content);
        ApiClient.getApiService().getUserSectionInfo(url, params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onFailed(String message) {
                        view.showMessage(message);
                    }

                    @Override
                    public void onSuccess(String data, String message) {
                        view.showMessage(message);
                        // The view receives type in the key position, plus the original url and
                        // content, so it can tell which request finished.
                        view.onNoteSaved(url, type, content);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }
                });
    }

    @Override
    public void loadComments(String userId, String sectionStrId, final int currentPage) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("queryUserId", userId);
        params.put("otherId", sectionStrId);
        params.put("type", "section");
        params.put("page.currentPage", currentPage);
        // Unlike the one-shot actions above, this request's subscription is registered with
        // addSubscription.
        addSubscription(ApiClient.getApiService().listNewComments(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<CommentEntity>() {
                    @Override
                    public void onFailed(String message) {
                        view.showMessage(message);
                    }

                    @Override
                    public void onSuccess(CommentEntity data, String message) {
                        // Exceptions thrown by the view while rendering are caught and dropped
                        // here, so they do not travel on to onError.
                        try {
                            view.hideRefreshing();
                            view.showComment(data);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // On normal completion both the refresh and load-more indicators are
                        // stopped, whichever page was requested.
                        view.finishRefreshing();
                        view.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure on page 1 switches the screen to the error view, while a
                        // failure on, say, page 3 only calls showLoadMoreError.
                        if (currentPage == 1)
                            view.showError();
                        else
                            view.showLoadMoreError();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Only the first page shows the full-page loader; later pages show nothing
                        // from here.
                        if (currentPage == 1)
                            view.showPageLoading();
                    }
                }));
    }

    @Override
    public void sendMessage(final String userId, final String parentUserId, final String content) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        params.put("sendUserId", parentUserId);
        params.put("content", content);
        ApiClient.getApiService().sendLetter(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onFailed(String message) {
                        view.showMessage(message);
                    }

                    @Override
                    public void onSuccess(String data, String message) {
                        view.showMessage(message);
                        view.onReplySent();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }
                });
    }

    @Override
    public void deleteComment(String userId, String otherId, String type) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        params.put("type", type);
        params.put("otherId", otherId);
        ApiClient.getApiService().addReport(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onFailed(String message) {
                        view.showMessage(message);
                    }

                    @Override
                    public void onSuccess(String data, String message) {
                        view.showMessage(message);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }
                });
    }

    @Override
    public void loadCommentCount(String userId, String commentId) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        params.put("commentId", commentId);
        ApiClient.getApiService().deleteComment(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Integer>() {
                    @Override
                    public void onFailed(String message) {
                        view.showMessage(message);
                    }

                    @Override
                    public void onSuccess(Integer data, String message) {
                        view.showMessage(message);
                        view.showCommentCount(data);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }
                });
    }

    @Override
    public void submitComment(String userId, String otherId, final String type, final String content, CommentEntity parent, boolean isSubComment) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        params.put("type", "section");
        params.put("otherId", otherId);
        params.put("content", content);
        // For any type other than "reply", parent and isSubComment are not read, so parent may be
        // null; for "reply", parent must be non-null.
        if ("reply".equals(type)) {
            // a reply to a sub-comment goes to its thread and names the replied user
            if (isSubComment) {
                // Example: answering sub-comment 42, whose parentId is 7, sends parentId 7 plus
                // that comment's author. Answering top-level comment 7 itself sends parentId 7
                // alone.
                params.put("parentId", parent.getParentId());
                params.put("parentUserId", parent.getUserId());
            } else {
                params.put("parentId", parent.getId());
            }
        }
        addSubscription(ApiClient.getApiService().addNewComment(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<CommentEntity>() {
                    @Override
                    public void onFailed(String message) {
                        view.showMessage(message);
                    }

                    @Override
                    public void onSuccess(CommentEntity data, String message) {
                        try {
                            view.showMessage(message);
                            view.onReplyAdded(type, data);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On a stream error the view gets a fixed error message rather than text
                        // from the server.
                        view.showMessage("出错了");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }
                }));
    }
}
