/*
 * Drives the community screen over the network: each method signs the caller's parameter map,
 * sends one request through the API service and reacts in an anonymous ResultSubscriber whose
 * callbacks update the inherited view. Requests run on the RxJava io scheduler and results arrive
 * on the Android main thread, so every view call happens there. Each subscription is handed to
 * addSubscription from BasePresenter, and the callbacks dereference the inherited view field when
 * they fire.
 */
package app.community2;

import com.lorvono.ydcharter.entitys.CommunityEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.Map;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class CommunityPresenterImpl extends BasePresenter<CommunityContract.CommunityView> implements CommunityContract.CommunityPresenter {
    /**
     * Loads one page of community content. The map is signed in place and then read again by the
     * callbacks, so it must hold an Integer under page.currentPage, and a later change the caller
     * makes to that entry is what onStart and onError will see.
     */
    @Override
    public void loadCommunity(Map<String, Object> params) {
        ApiClient.signUserParams(params);
        addSubscription(
                ApiClient.getApiService().queryUserForm(params)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultSubscriber<CommunityEntity>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                // The unboxing cast fails on a missing or non-Integer value. Only
                                // page 1 shows the full loading view; page 2 or later loads
                                // without it.
                                if ((int) params.get("page.currentPage") == 1) {
                                    view.showLoading();
                                }
                            }

                            @Override
                            public void onSuccess(CommunityEntity data, String message) {
                                // Loading is hidden before the data is handed over, and an
                                // exception thrown by the view stops here.
                                try {
                                    view.hideLoading();
                                    view.showCommunity(data);
                                } catch (Exception exception) {

                                }
                            }

                            @Override
                            public void onFailed(String message) {
                                view.showMessage(message);
                            }

                            @Override
                            public void onCompleted() {
                                // Runs only after a successful stream, never after onError: it
                                // ends a pull-to-refresh and hides the empty view.
                                super.onCompleted();
                                view.hideRefresh();
                                view.hideEmpty();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Example: a failure with page.currentPage 1 shows the full error
                                // view; with 2 or more only showLoadMoreError is called.
                                if ((int) params.get("page.currentPage") == 1) {
                                    view.showError();
                                } else {
                                    view.showLoadMoreError();
                                }
                            }
                        }));
    }

    /**
     * Sends a favorite change for one item. The position is not sent; it is only echoed back to
     * showFavoriteState on success, so the view learns which item changed.
     */
    @Override
    public void toggleCommunityFavorite(Map<String, Object> params, String action, int position) {
        // Signing mutates the caller's map here too, and action is passed through unchanged as the
        // first argument of deleteByType.
        ApiClient.signUserParams(params);
        addSubscription(
                ApiClient.getApiService().deleteByType(action, params)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultSubscriber<String>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                // The submitting indicator opened here is closed in onCompleted.
                                view.showSubmitting();
                            }

                            @Override
                            public void onSuccess(String data, String message) {
                                try {
                                    view.showMessage(message);
                                    view.showFavoriteState(position);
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
                                view.hideSubmitting();
                            }

                        }));
    }
}
