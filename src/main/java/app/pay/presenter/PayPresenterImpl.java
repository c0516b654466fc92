/*
 * Loads payment info for an order and creates a cash order, each from a shop-signed parameter map
 * run on the io scheduler, with results delivered on the main thread. Both requests show loading
 * in onStart and hide it in onCompleted. Both toast server failures and pass successful entities
 * to the view inside a try that drops view exceptions.
 */
package app.pay.presenter;

import com.lorvono.ydcharter.entitys.OrderEntity;
import com.lorvono.ydcharter.entitys.PayInfoEntity;

import app.base.BasePresenter;
import g.t.a.network.ApiClient;
import app.api.ResultSubscriber;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayPresenterImpl extends BasePresenter<PayContract.PayView> implements PayContract.PayPresenter {
    @Override
    public void requestPayInfo(String requestId, String type) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signShopParams(params);
        params.put("requestId", requestId);
        // type is forwarded as given under the key type; this class applies no check to it.
        params.put("type", type);
        addSubscription(ApiClient.getApiService().getOrderPayInfo(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<PayInfoEntity>() {
                    @Override
                    public void onFailed(String msg) {
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(PayInfoEntity entity, String message) {
                        // Exceptions thrown by showPayInfo are caught and dropped, so they do not
                        // reach the subscriber.
                        try {
                            view.showPayInfo(entity);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Loading is cleared only in onCompleted; this class has no onError
                        // override.
                        view.hideLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }
                }));
    }

    @Override
    public void submitOrder(String userId, String payCash) {
        Map<String, Object> params = new HashMap<>();
        // The same shop signing helper as in requestPayInfo is applied before the user fields are
        // added.
        ApiClient.signShopParams(params);
        params.put("userId", userId);
        // payCash is sent as the caller's text unchanged, with no parsing or range check in this
        // class.
        params.put("payCash", payCash);
        addSubscription(ApiClient.getApiService().createCashOrder(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<OrderEntity>() {
                    @Override
                    public void onFailed(String msg) {
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(OrderEntity entity, String message) {
                        try {
                            view.showOrder(entity);
                        } catch (Exception e) {
                        }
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
                }));
    }
}
