/*
 * Implements the forum detail and comment presenter. Each method builds a parameter map, passes it
 * to ApiClient.signUserParams, runs one request on the RxJava I/O scheduler and reports the
 * outcome to the view inherited from BasePresenter on the Android main thread. The class keeps no
 * fields of its own, so nothing is cached between calls. The page load drives the full-screen
 * loading, content and error states. The other actions wrap their request in a loading dialog,
 * shown in onStart and hidden in onCompleted.
 */
package app.comment2;

import com.lorvono.ydcharter.entitys.CommentEntity;
import com.lorvono.ydcharter.entitys.CommunityEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 论坛详情与评论
 */
public class CommentPresenterImpl extends BasePresenter<CommentContract.CommentView> implements CommentContract.CommentPresenter {

    /**
     * Requests one page of forum comments for a community. The page value is sent as
     * page.currentPage and also picks the view states: page 1 is treated as a fresh load, and any
     * other value, including 0, as a load-more.
     */
    @Override
    public void loadCommentPage(String userId, String communityId, int page) {

        Map<String, Object> map = new HashMap<>();
        ApiClient.signUserParams(map);
        map.put("queryUserId", userId);
        map.put("otherId", communityId);
        // The type is fixed to forum here. The community is sent as otherId and the user as
        // queryUserId rather than userId.
        map.put("type", "forum");
        map.put("page.currentPage", page);
        // subscribeOn runs the request on the I/O scheduler and observeOn moves every callback to
        // the main thread, so the view methods below run on the UI thread. addSubscription hands
        // the subscription to the base presenter.
        addSubscription(ApiClient.getApiService().listNewComments(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<CommentEntity>() {
                    @Override
                    public void onSuccess(CommentEntity commentEntity, String msg) {
                        try {
                            view.showContentView();
                            view.showComment(commentEntity);
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onFailed(String msg) {
                        view.showToast(msg);
                    }


                    // Both finishLoadMore and finishRefresh run whatever the page, so one callback
                    // stops whichever indicator started the request. This override calls them only
                    // on completion, not in onError.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.finishLoadMore();
                        view.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Example: a failure on page 1 shows the full error view, while a failure
                        // on page 3 calls showLoadMoreError instead.
                        if (page == 1) {
                            view.showErrorView();
                        } else {
                            view.showLoadMoreError();
                        }
                    }


                    @Override
                    public void onStart() {
                        super.onStart();
                        // Only the first page shows the full-screen loading view; later pages show
                        // no loading state from this callback.
                        if (page == 1) {
                            view.showLoadingView();
                        }
                    }
                }));
    }

    /**
     * Sends a report on the item whose id is passed as communityId, with the caller's type sent
     * unchanged. The server message is toasted on both success and failure.
     */
    @Override
    public void reportComment(String userId, String communityId, String type) {
        Map<String, Object> map = new HashMap<>();
        ApiClient.signUserParams(map);
        map.put("userId", userId); // 用户id
        map.put("type", type);
        map.put("otherId", communityId);


        ApiClient.getApiService().addReport(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String s, String msg) {
                        view.showToast(msg);
                    }

                    @Override
                    public void onFailed(String msg) {
                        view.showToast(msg);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoadingDialog();
                    }
                });
    }

    /**
     * Posts a forum comment or a reply. The result goes to onReplyAdded, and a loading dialog is
     * shown for the length of the request.
     */
    @Override
    public void replyComment(String userId, String communityId, String type, String content, CommentEntity entity,
                             boolean isSend) {

        Map<String, Object> map = new HashMap<>();
        ApiClient.signUserParams(map);
        map.put("userId", userId); // 用户id
        // The type sent is always forum. The method's type argument is only compared with reply
        // below, so any other value posts a top-level comment with no parent keys.
        map.put("type", "forum");
        map.put("otherId", communityId);
        map.put("content", content); // 回复内容


        // 回复时带上被回复评论的父评论信息
        if ("reply".equals(type)) {
            // With isSend true, entity is an existing reply: the new comment joins that reply's
            // parent and records the reply's author as parentUserId. With isSend false, entity
            // itself becomes the parent. Example: answering reply 42 (parent 7, author 5) sends
            // parentId 7 and parentUserId 5; answering comment 7 directly sends parentId 7 only.
            // Either way entity must be non-null when type is reply.
            if (isSend) {
                map.put("parentId", entity.getParentId());
                map.put("parentUserId", entity.getUserId());
            } else {
                map.put("parentId", entity.getId());
            }
        }

        addSubscription(ApiClient.getApiService().addNewComment(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<CommentEntity>() {
                    // The server's returned comment shadows the entity argument here. It goes to
                    // onReplyAdded together with the caller's original type.
                    @Override
                    public void onSuccess(CommentEntity entity, String msg) {
                        try {
                            view.showToast(msg);
                            view.onReplyAdded(type, entity);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        view.showToast(msg);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoadingDialog();
                    }

                    // A transport error carries no server message, so a fixed toast is shown
                    // instead.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showToast("出错了");

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoadingDialog();
                    }
                }));
    }

    /**
     * Praises one comment. On success it updates the passed entity in place instead of reloading:
     * praiseNum rises by one and isPraise becomes true, then the same object goes to onPraised.
     * Example: a comment at 4 praises shows 5. isPraise is not checked first, so each successful
     * call adds one locally.
     */
    @Override
    public void praiseComment(String userId, String communityId, CommentEntity commentEntity) {
        Map<String, Object> map = new HashMap<>();
        ApiClient.signUserParams(map);
        map.put("userId", userId); // 用户id
        map.put("type", "forum");
        map.put("otherId", communityId);
        map.put("commentId", commentEntity.getId()); // 回复id

        ApiClient.getApiService().addPraiseComment(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String s, String msg) {
                        view.showToast(msg);

                        commentEntity.setPraiseNum(commentEntity.getPraiseNum() + 1);

                        commentEntity.setIsPraise(true);

                        view.onPraised(commentEntity);
                    }

                    @Override
                    public void onFailed(String msg) {
                        view.showToast(msg);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoadingDialog();
                    }
                });
    }

    /**
     * Sends userId, the caller's type and otherId to the addPraise endpoint. On success it toasts
     * the message and passes the same type back through onTypeChanged.
     */
    @Override
    public void loadComments(String userId, final String type, final String otherId) {

        Map<String, Object> map = new HashMap<>();
        ApiClient.signUserParams(map);
        map.put("userId", userId); // 用户id
        map.put("type", type);
        map.put("otherId", otherId);


        addSubscription(ApiClient.getApiService().addPraise(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String s, String msg) {
                        try {
                            view.showToast(msg);
                            view.onTypeChanged(type);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        view.showToast(msg);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoadingDialog();
                    }
                }));
    }

    /**
     * Sends a letter to the user given as otherId through sendLetter. The third argument, named
     * type, is sent as the content. On success the view is told through onReplySent after the
     * toast.
     */
    @Override
    public void sendComment(String userId, String otherId, String type) {

        Map<String, Object> map = new HashMap<>();
        ApiClient.signUserParams(map);
        map.put("userId", userId); // 用户id
        map.put("sendUserId", otherId);
        map.put("content", type);

        ApiClient.getApiService().sendLetter(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String s, String msg) {
                        view.showToast(msg);
                        view.onReplySent();
                    }

                    @Override
                    public void onFailed(String msg) {
                        view.showToast(msg);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoadingDialog();
                    }
                });
    }

    /**
     * Loads the detail of the forum entry whose id is typeId, using a loading dialog rather than
     * the full loading view. A server-reported failure and a transport error both toast and then
     * call onLoadFailed, so the view gets one hook for any failed detail load.
     */
    @Override
    public void loadCommunityDetail(String userId, String typeId) {
        Map<String, Object> map = new HashMap<>();
        ApiClient.signUserParams(map);
        map.put("userId", userId);
        map.put("id", typeId);

        addSubscription(ApiClient.getApiService().getForumInfo(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<CommunityEntity>() {
                    @Override
                    public void onSuccess(CommunityEntity entity, String msg) {
                        try {
                            view.showCommunityDetail(entity);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        view.showToast(msg);
                        view.onLoadFailed();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showToast("出错了");
                        view.onLoadFailed();

                    }
                }));
    }

    /**
     * Passes commentId as the separate first argument of updateFavoriteByType, with sendUserId as
     * otherId and type fixed to forum. On success onCommentRemoved receives the same commentId
     * string.
     */
    @Override
    public void removeComment(String userId, String sendUserId, final String commentId) {

        final Map<String, Object> map = new HashMap<>();
        ApiClient.signUserParams(map);
        map.put("userId", userId); // 用户id
        map.put("type", "forum");
        map.put("otherId", sendUserId);


        ApiClient.getApiService().updateFavoriteByType(commentId, map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String s, String msg) {
                        view.showToast(msg);
                        view.onCommentRemoved(commentId);

                    }

                    @Override
                    public void onFailed(String msg) {
                        view.showToast(msg);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoadingDialog();
                    }
                });
    }

    /**
     * Sends userId, plus typeId as commentId, to the deleteComment endpoint. The Integer body it
     * returns is handed to showLikeCount.
     */
    @Override
    public void likeComment(String userId, String typeId) {

        Map<String, Object> map = new HashMap<>();
        ApiClient.signUserParams(map);
        map.put("userId", userId); // 用户id
        map.put("commentId", typeId);// 评论id

        ApiClient.getApiService().deleteComment(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Integer>() {
                    @Override
                    public void onSuccess(Integer s, String msg) {
                        view.showToast(msg);
                        // showLikeCount takes an int, so the Integer is unboxed here, and a null
                        // body would throw a NullPointerException.
                        view.showLikeCount(s);
                    }

                    @Override
                    public void onFailed(String msg) {
                        view.showToast(msg);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoadingDialog();
                    }
                });
    }
}
