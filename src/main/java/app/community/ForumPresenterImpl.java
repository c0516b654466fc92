/*
 * Each method signs a parameter map with ApiClient.signUserParams and runs one ApiService call on
 * the io scheduler. The result is handled on the main thread in an anonymous ResultSubscriber that
 * drives the inherited view. loadForumList reads the "page" entry of its map to choose between
 * first-page handling (refresh indicator, empty view) and load-more handling. The action methods
 * wrap their call in showLoading and hideLoading and pass the server message to showError. On
 * success they then call a view callback such as onCommentSent, showFollowResult, onLikeChanged or
 * showPage, echoing their own arguments where the callback takes any.
 */
package app.community;

import com.lorvono.ydcharter.entitys.CommunityEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Interactions for the forum page including like, follow and comment.
 */
public class ForumPresenterImpl extends BasePresenter<ForumContract.ForumView>
        implements ForumContract.ForumPresenter {

    public boolean initialLoad = true;

    @Override
    public void loadForumList(Map<String, Object> params) {
        ApiClient.signUserParams(params);
        addSubscription(ApiClient.getApiService().queryUserForm(params)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<CommunityEntity>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // params must hold "page" as an Integer: the cast unboxes it, so a missing
                        // entry throws NullPointerException and a Long throws ClassCastException;
                        // only page 1 shows the refresh indicator.
                        if ((int) params.get("page") == 1) {
                            view.showRefreshing();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Both indicators are stopped whatever the page, so a load-more ends the
                        // same way as a refresh.
                        view.hideRefreshing();
                        view.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // With page 1 an error swaps the content for the empty view; with page 3
                        // the items already on screen stay and only showLoadMoreError is called.
                        if ((int) params.get("page") == 1) {
                            view.showEmptyView();
                        } else {
                            view.showLoadMoreError();
                        }
                    }

                    @Override
                    public void onSuccess(CommunityEntity data, String msg) {
                        // View exceptions while binding the post are swallowed here rather than
                        // passed to onError.
                        try {
                            view.hideEmptyView();
                            // queryUserForm yields one CommunityEntity per call, not a list, and
                            // it is given to showForumItem whole.
                            view.showForumItem(data);
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        view.showError(msg);
                        // Same page test as onError, with the server message shown first.
                        if ((int) params.get("page") == 1) {
                            view.showEmptyView();
                        } else {
                            view.showLoadMoreError();
                        }
                    }
                }));
    }

    @Override
    public void sendMessage(String userId, String otherId, String content) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        // The otherId argument is sent under the key sendUserId, the key the letter endpoint also
        // receives from the community presenter.
        params.put("sendUserId", otherId);
        params.put("content", content);
        addSubscription(ApiClient.getApiService().sendLetter(params)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(String data, String msg) {
                        view.showError(msg);
                        // The view gets only the signal that the comment was sent; the response
                        // string is not passed on.
                        view.onCommentSent();
                    }

                    @Override
                    public void onFailed(String msg) {
                        view.showError(msg);
                    }
                }));
    }

    /**
     * followFlag is passed as the first argument of follow and echoed to showFollowResult only
     * after success.
     */
    @Override
    public void changeFollow(String userId, String otherId, String followFlag) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        params.put("otherId", otherId);
        addSubscription(ApiClient.getApiService().follow(followFlag, params)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(String data, String msg) {
                        view.showError(msg);
                        // showFollowResult receives the captured argument, never anything read
                        // from the response.
                        view.showFollowResult(followFlag);
                    }

                    @Override
                    public void onFailed(String msg) {
                        view.showError(msg);
                    }
                }));
    }

    @Override
    public void changeLike(String userId, String otherId, String likeFlag, int position) {
        // A fresh map is built for each call, so earlier like requests leave nothing behind in it.
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        // The type is fixed to "forum"; likeFlag goes as the first argument of
        // updateFavoriteByType, and position is not sent at all.
        params.put("type", "forum");
        params.put("otherId", otherId);
        ApiClient.getApiService().updateFavoriteByType(likeFlag, params)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(String data, String msg) {
                        view.showError(msg);
                        // position stays on the client: this subscriber holds it and returns it
                        // with likeFlag only after the server accepts the change.
                        view.onLikeChanged(likeFlag, position);
                    }

                    @Override
                    public void onFailed(String msg) {
                        // On failure onLikeChanged is not called, so the view gets no like change
                        // to apply.
                        view.showError(msg);
                    }
                });
    }

    @Override
    public void loadForum(String userId, String otherId, int page) {
        // The map has the same userId, type and otherId shape as changeLike but goes to addPraise,
        // and page is not part of the request.
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        params.put("type", "forum");
        params.put("otherId", otherId);
        addSubscription(ApiClient.getApiService().addPraise(params)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(String data, String msg) {
                        try {
                            view.showError(msg);
                            // page is the captured argument, so loadForum(u, o, 2) ends in
                            // showPage(2) only when the call succeeds.
                            view.showPage(page);
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        // A failure shows the message and never calls showPage.
                        view.showError(msg);
                    }
                }));
    }
}
