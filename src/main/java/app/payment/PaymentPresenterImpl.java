/*
 * Runs three separate requests, each signed with ApiClient.signShopParams rather than the user
 * signing the community presenters use. Each request runs on the io scheduler and reports on the
 * main thread to an anonymous ResultSubscriber registered with addSubscription. Every call shows
 * the loading indicator on start, hides it on completion and shows the message in onFailed. On
 * success each calls one view method: showPayInfo, showOrderSuccess or showGold. Exceptions from
 * those view calls are caught in onSuccess; payOrder logs them through LogUtils and the other two
 * drop them. No fields are kept, since each call builds its own map.
 */
package app.payment;

import com.lorvono.ydcharter.entitys.GoldEntity;
import com.lorvono.ydcharter.entitys.PayInfoEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;
import app.util.LogUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of PaymentPresenter that retrieves payment info and user gold.
 */
public class PaymentPresenterImpl extends BasePresenter<PaymentContract.PaymentView>
        implements PaymentContract.PaymentPresenter {

    @Override
    public void loadPayInfo(String requestId, String type) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signShopParams(params);
        params.put("requestId", requestId);
        params.put("type", type);
        // getOrderPayInfo yields a PayInfoEntity that onSuccess hands directly to showPayInfo.
        addSubscription(ApiClient.getApiService().getOrderPayInfo(params)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<PayInfoEntity>() {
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
                    public void onSuccess(PayInfoEntity data, String msg) {
                        try {
                            view.showPayInfo(data);
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        // A failure only shows the message; showPayInfo is not called, so the view
                        // receives no new pay info.
                        view.showError(msg);
                    }
                }));
    }

    @Override
    public void payOrder(String userId, String orderNo) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signShopParams(params);
        params.put("userId", userId);
        params.put("orderNo", orderNo);
        // The balance payment returns a String, and none of it is passed to the view.
        addSubscription(ApiClient.getApiService().payOrderBalance(params)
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

                    // Inside this method orderNo names the response string, not the outer argument
                    // of the same name.
                    @Override
                    public void onSuccess(String orderNo, String msg) {
                        try {
                            view.showOrderSuccess();
                        } catch (Exception e) {
                            // Unlike the other two success handlers in this class, a view
                            // exception here is logged with LogUtils.e before being dropped.
                            LogUtils.e(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        view.showError(msg);
                    }
                }));
    }

    @Override
    public void loadGold(String userId) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signShopParams(params);
        params.put("userId", userId);
        // Only userId is added after signing, and getAccount yields the GoldEntity later passed to
        // showGold.
        addSubscription(ApiClient.getApiService().getAccount(params)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<GoldEntity>() {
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
                    public void onSuccess(GoldEntity data, String msg) {
                        try {
                            view.showGold(data);
                        } catch (Exception e) {
                            // ignore
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        // On failure only the message is shown and showGold is not called.
                        view.showError(msg);
                    }
                }));
    }
}
