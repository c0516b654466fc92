/*
 * Loads and changes a user's favorites. loadFavorites builds a fresh signed map and picks both the
 * request and the result type from the type string, while toggleFavorite builds a similar map with
 * the target's id and sends it through deleteByType with the fixed action favorite. Each request
 * runs on the io scheduler, its callbacks on the Android main thread, and its subscription goes to
 * addSubscription. The callbacks drive the inherited view's loading, error, message and submitting
 * states.
 */
package app.favorite;

import com.lorvono.ydcharter.entitys.CommunityEntity;
import com.lorvono.ydcharter.entitys.ExaminationEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class FavoritePresenterImpl extends BasePresenter<FavoriteContract.FavoriteView> implements FavoriteContract.FavoritePresenter {
    /**
     * Both branches deliver through showFavoriteList(Object), so the view must cast by the type it
     * asked for: article yields a List of ExaminationEntity, topic a List of CommunityEntity.
     */
    @Override
    public void loadFavorites(String userId, String type) {
        Map<String, Object> params = new HashMap<>();
        // Signing is applied to the empty map, before userId and type are added.
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        params.put("type", type);
        // The comparison runs on the constant, so a null type matches neither branch; any other
        // value, for example video, sends no request and the view gets no callback at all.
        if ("article".equals(type)) {
            addSubscription(
                    ApiClient.getApiService().listFavorites(params)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ResultSubscriber<List<ExaminationEntity>>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    // No page is sent, so every load shows the full loading view.
                                    view.showLoading();
                                }

                                @Override
                                public void onSuccess(List<ExaminationEntity> data, String message) {
                                    try {
                                        view.hideLoading();
                                        view.showFavoriteList(data);
                                    } catch (Exception exception) {

                                    }
                                }

                                @Override
                                public void onFailed(String message) {
                                    view.showMessage(message);
                                }

                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    // Runs only after success; onError skips it and shows the full
                                    // error view instead.
                                    view.hideEmpty();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // Any failure shows the full error view, since this loader has
                                    // no load-more state.
                                    view.showError();
                                }
                            }));
        } else if ("topic".equals(type)) {
            // Same callbacks as the article branch, differing only in the request and the element
            // type.
            addSubscription(
                    ApiClient.getApiService().listFavoriteCommunities(params)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ResultSubscriber<List<CommunityEntity>>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    view.showLoading();
                                }

                                @Override
                                public void onSuccess(List<CommunityEntity> data, String message) {
                                    try {
                                        view.hideLoading();
                                        view.showFavoriteList(data);
                                    } catch (Exception exception) {

                                    }
                                }

                                @Override
                                public void onFailed(String message) {
                                    view.showMessage(message);
                                }

                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    view.hideEmpty();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    view.showError();
                                }
                            }));
        }

    }

    /**
     * Sends a favorite change for otherId of the given type on behalf of userId; position is never
     * sent and only reaches the view through onFavoriteChanged.
     */
    @Override
    public void toggleFavorite(String userId, String type, String otherId, int position) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        params.put("type", type);
        params.put("otherId", otherId);
        // The action is fixed to favorite here, whereas the community presenter lets its caller
        // choose it.
        addSubscription(
                ApiClient.getApiService().deleteByType("favorite", params)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultSubscriber<String>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                view.showSubmitting();
                            }

                            @Override
                            public void onSuccess(String data, String message) {
                                try {
                                    view.showMessage(message);
                                    // Position reaches the view only after the server reports
                                    // success; on onFailed just the message is shown.
                                    view.onFavoriteChanged(position);
                                } catch (Exception exception) {

                                }
                            }

                            @Override
                            public void onFailed(String message) {
                                view.showMessage(message);
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                // Closes the submitting indicator opened in onStart.
                                view.hideSubmitting();
                            }

                        }));
    }
}
