/*
 * Fetches a user's gold data with maps signed by signShopParams: loadUserGold asks getAccount and
 * hands the result to showGoldUpdate, while loadGoldRecords asks getAccountHistory one page at a
 * time and hands it to showGoldEntity. Both build a fresh map, run the request on the io
 * scheduler, deliver callbacks on the Android main thread and register the subscription through
 * addSubscription. The single account load uses the submitting indicator; the paged history uses
 * the loading, refresh, empty and load-more views.
 */
package app.gold;

import com.lorvono.ydcharter.entitys.GoldEntity;

import app.api.ResultSubscriber;
import app.util.LogUtils;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class GoldPresenterImpl extends BasePresenter<GoldContract.GoldView> implements GoldContract.GoldPresenter {
    /**
     * Both requests return a GoldEntity, so only the callback chosen, showGoldUpdate rather than
     * showGoldEntity, tells the view which request answered.
     */
    @Override
    public void loadUserGold(String userId) {
        Map<String, Object> params = new HashMap<>();
        // Unlike the community and profile loaders, this map is signed with signShopParams, and
        // signing happens before userId is added.
        ApiClient.signShopParams(params);
        params.put("userId", userId);
        addSubscription(
                ApiClient.getApiService().getAccount(params)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultSubscriber<GoldEntity>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                view.showSubmitting();
                            }

                            @Override
                            public void onSuccess(GoldEntity data, String message) {
                                try {
                                    // No hideLoading here because this request never showed the
                                    // loading view; the submitting indicator closes in
                                    // onCompleted.
                                    view.showGoldUpdate(data);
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

    /**
     * Loads one page of gold records. page is sent as page.currentPage and also decides which
     * loading and error views appear.
     */
    @Override
    public void loadGoldRecords(String userId, int page) {
        // page is captured by the callbacks as a plain int, so, unlike the community loader,
        // choosing views needs no map lookup or cast.
        Map<String, Object> params = new HashMap<>();
        ApiClient.signShopParams(params);
        params.put("userId", userId);
        // Example: page 1 shows the full loading view and, on error, the full error view; page 2
        // shows no loading view and an error goes to showLoadMoreError.
        params.put("page.currentPage", page);
        addSubscription(
                ApiClient.getApiService().getAccountHistory(params)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultSubscriber<GoldEntity>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                if (page == 1) {
                                    view.showLoading();
                                }
                            }

                            @Override
                            public void onSuccess(GoldEntity data, String message) {
                                try {
                                    view.hideLoading();
                                    view.showGoldEntity(data);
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
                                // Runs only after a successful stream: it ends a pull-to-refresh
                                // and hides the empty view.
                                view.hideRefresh();
                                view.hideEmpty();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // The message is logged before the view is chosen; getMessage can
                                // be null for an exception created without one.
                                LogUtils.log(e.getMessage());
                                if (page == 1) {
                                    view.showError();
                                } else {
                                    view.showLoadMoreError();
                                }
                            }
                        }));
    }
}
