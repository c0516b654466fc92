/*
 * Each presenter method signs a parameter map with ApiClient.signUserParams and fires one
 * ApiService request on the io scheduler. It then handles the result on the Android main thread in
 * an anonymous ResultSubscriber registered through addSubscription. The callbacks turn the request
 * lifecycle into view calls: onStart shows an indicator, onCompleted hides it, and onSuccess or
 * onFailed passes data or a message. loadCommunity uses the refresh, load-more and empty-view
 * hooks, while sendMessage and changeFollow use the loading indicator. All results reach the
 * screen through the inherited view field.
 */
package app.community;

import com.lorvono.ydcharter.entitys.CommunityEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of CommunityPresenter which loads community content and manages follow/comment actions.
 */
public class CommunityPresenterImpl extends BasePresenter<CommunityContract.CommunityView>
        implements CommunityContract.CommunityPresenter {

    public boolean initialLoad = true;

    @Override
    public void loadCommunity(Map<String, Object> params) {
        // The caller's own map goes to signUserParams and then to listFollows, so every key the
        // caller put in is sent with the request.
        ApiClient.signUserParams(params);
        // The request runs on the io scheduler, and observeOn moves every callback below onto the
        // main thread, where the view may be touched.
        addSubscription(ApiClient.getApiService().listFollows(params)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<List<CommunityEntity>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // A list load uses the refresh indicator rather than showLoading, which
                        // the single actions below use.
                        view.showRefreshing();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideRefreshing();
                        // Both refresh and load-more are stopped, so completion ends whichever of
                        // them is showing.
                        view.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An Rx error leaves the screen on the empty view; no message is shown
                        // here beyond whatever super.onError does.
                        view.showEmptyView();
                    }

                    @Override
                    public void onSuccess(List<CommunityEntity> data, String msg) {
                        // An exception thrown by the view while binding the list is caught and
                        // dropped, so it never reaches the subscriber's error path.
                        try {
                            view.hideEmptyView();
                            view.showCommunityList(data);
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        // A failure reported through onFailed shows the message and also falls
                        // back to the empty view.
                        view.showError(msg);
                        view.showEmptyView();
                    }
                }));
    }

    @Override
    public void sendMessage(String userId, String sendUserId, String content) {
        // A fresh map is built here, so only what signUserParams adds plus these three keys is
        // sent.
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        params.put("sendUserId", sendUserId);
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
                        // On success the server message is shown first, then onCommentSent lets
                        // the view react; no response data is passed on.
                        view.showError(msg);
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
     * on success, so the view changes state after the server accepts it.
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
                        // followFlag is the method argument captured by this subscriber, so the
                        // view learns the flag only after the server accepted it.
                        view.showFollowResult(followFlag);
                    }

                    @Override
                    public void onFailed(String msg) {
                        view.showError(msg);
                    }
                }));
    }
}
