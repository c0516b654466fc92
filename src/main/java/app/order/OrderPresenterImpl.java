/*
 * Loads a user's orders page by page: it builds a fresh map signed with signShopParams, sends it
 * through createNewUserOrder on the io scheduler and updates the view on the Android main thread,
 * registering the subscription through addSubscription.
 */
package app.order;

import android.text.TextUtils;

import com.lorvono.ydcharter.entitys.OrderEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class OrderPresenterImpl extends BasePresenter<OrderContract.OrderView> implements OrderContract.OrderPresenter {
    /**
     * page chooses the views as in the gold history: page 1 uses the full loading and error views,
     * later pages only the load-more error.
     */
    @Override
    public void loadOrders(String userId, String trxStatus, int page) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signShopParams(params);
        params.put("userId", userId);
        params.put("page.currentPage", page);
        // TextUtils.isEmpty is true for null and for an empty string, so either leaves the
        // trxStatus key out of the request; any other value is sent unchanged.
        if (!TextUtils.isEmpty(trxStatus)) {
            params.put("trxStatus", trxStatus);
        }
        addSubscription(
                ApiClient.getApiService().createNewUserOrder(params)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultSubscriber<OrderEntity>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                if (page == 1) {
                                    view.showLoading();
                                }
                            }

                            @Override
                            public void onSuccess(OrderEntity data, String message) {
                                try {
                                    view.hideLoading();
                                    view.showOrder(data);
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
                                // Refresh and empty views are cleared only after success; onError
                                // never reaches this.
                                view.hideRefresh();
                                view.hideEmpty();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (page == 1) {
                                    view.showError();
                                } else {
                                    view.showLoadMoreError();
                                }
                            }
                        }));
    }
}
