/*
 * Loads the membership-sale order and period list through ApiClient's service, with shop signing
 * instead of exam signing. Both calls run on the io scheduler, show loading on start and hide it
 * on completion, send failure messages to showError, and deliver data on the main thread. Neither
 * overrides onError, so transport errors get only ResultSubscriber's own handling.
 */
package app.member.sale;

import com.lorvono.ydcharter.entitys.OrderEntity;
import com.lorvono.ydcharter.entitys.PeriodEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MemberSalePresenterImpl extends BasePresenter<MemberSaleContract.MemberSaleView>  implements MemberSaleContract.MemberSalePresenter {
    /**
     * Creates a pay order for userId and goodsId; the order returned goes to showOrder.
     */
    @Override
    public void loadOrder(String userId, String goodsId) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signShopParams(params);
        params.put("userId", userId);
        params.put("goodsId", goodsId);
        // The literal first argument goes to createPayOrder as it stands, alongside the signed
        // map.
        addSubscription(ApiClient.getApiService().createPayOrder("memberSale_analyze",params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<OrderEntity>() {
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

                    @Override
                    public void onFailed(String message) {
                        view.showError(message);
                    }

                    @Override
                    public void onSuccess(OrderEntity data, String message) {
                        // Any exception thrown by the view while showing the order is swallowed,
                        // so this callback never fails.
                        try {
                            view.showOrder(data);
                        } catch (Exception ignored) {
                        }
                    }
                }));
    }

    /**
     * Fetches the sale periods with only the shop signing entries as parameters.
     */
    @Override
    public void loadPeriods() {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signShopParams(params);
        addSubscription(ApiClient.getApiService().listMemberSaleAnalyze(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<List<PeriodEntity>>() {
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

                    @Override
                    public void onFailed(String message) {
                        view.showError(message);
                    }

                    @Override
                    public void onSuccess(List<PeriodEntity> data, String message) {
                        // As in loadOrder, any exception from the view is discarded.
                        try {
                            view.showPeriods(data);
                        } catch (Exception ignored) {
                        }
                    }
                }));
    }
}
