/*
 * Creates a pay order on the server and hands the resulting OrderEntity to the view. submitOrder
 * signs the map with ApiClient.signShopParams, adds the order fields, and subscribes to
 * createPayOrder. The call runs on the io scheduler and its callbacks come back on the main
 * thread. A progress dialog is shown at start and closed on completion. Failures turn into toasts.
 */
package app.order.submit;

import com.lorvono.ydcharter.entitys.OrderEntity;

import app.base.BasePresenter;
import app.api.ResultSubscriber;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderPresenter extends BasePresenter<OrderContract.OrderView> implements OrderContract.OrderPresenterApi {
    @Override
    public void submitOrder(String userId, String goodsId, String goodsModel, int bookNum, String addressId, String content, String token) {
        Map<String, Object> params = new HashMap<>();
        // Shop signing is used here, not the exam signing the study and question presenters use.
        ApiClient.signShopParams(params);
        params.put("userId", userId);
        params.put("goodsId", goodsId);
        params.put("goodsModel", goodsModel);
        // bookNum is put as a boxed Integer, so the map mixes Integer and String values.
        params.put("bookNum", bookNum);
        params.put("addressId", addressId);
        params.put("content", content);
        // The token travels as a separate argument to createPayOrder and is not in the signed map.
        addSubscription(ApiClient.getApiService().createPayOrder(token, params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<OrderEntity>() {
                    @Override
                    public void onFailed(String message) {
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(OrderEntity data, String message) {
                        // An exception from showOrder is swallowed, so a rendering failure leaves
                        // no visible trace.
                        try {
                            view.showOrder(data);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base handling, a transport error shows the fixed "获取数据失败"
                        // toast. onCompleted does not run after onError, so this subscriber does
                        // not dismiss the progress dialog on that path.
                        super.onError(e);
                        view.showToast("获取数据失败");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showProgressDialog();
                    }
                }));
    }
}
