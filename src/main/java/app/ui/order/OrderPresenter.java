/*
 * Drives the order screen with two requests, both shown through a loading dialog and reported by
 * toast on failure or error. loadProduct signs a map with signUserParams, adds the user id and
 * fetches an AddressEntity for showProduct. submitOrder signs with signShopParams, adds the user
 * and goods ids plus the selected model id when there is one, and calls createPayOrder; the
 * message argument is sent as its own argument and handed back to showOrderResult with the
 * resulting OrderEntity.
 */
package app.ui.order;

import com.lorvono.ydcharter.entitys.OrderEntity;
import com.lorvono.ydcharter.entitys.ShopEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import app.model.goods.AddressEntity;
import app.model.goods.GoodsModel;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderPresenter extends BasePresenter<OrderContract.View> implements OrderContract.Presenter {

    @Override
    public void loadProduct(String userId) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        // Although named loadProduct, this calls getAddress and delivers an AddressEntity.
        addSubscription(ApiClient.getApiService()
                .getAddress(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<AddressEntity>() {
                    @Override
                    public void onFailed(String msg) {
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(AddressEntity addressEntity, String msg) {
                        try {
                            view.showProduct(addressEntity);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showToast("获取数据失败");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoadingDialog();
                    }
                }));
    }

    @Override
    public void submitOrder(final String userId, ShopEntity shopEntity, final String message) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signShopParams(params);
        params.put("userId", userId);
        // shopEntity.getGoods() must be non-null, or the method throws before any request is made.
        params.put("goodsId", shopEntity.getGoods().getId());
        List<GoodsModel> modelList = shopEntity.getModelList();
        // The model id is sent only for a non-empty list, and getSelectModel must then be a valid
        // index. Example: with three models and getSelectModel() returning 1, goodsModel is the id
        // of the second entry; a value of 3 throws before the request starts.
        if (modelList != null && modelList.size() > 0) {
            params.put("goodsModel", modelList.get(shopEntity.getSelectModel()).getId());
        }
        addSubscription(ApiClient.getApiService()
                .createPayOrder(message, params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<OrderEntity>() {
                    @Override
                    public void onFailed(String msg) {
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(OrderEntity orderEntity, String msg) {
                        try {
                            // message comes back as the second argument, the one OrderContract
                            // names id.
                            view.showOrderResult(orderEntity,message);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showToast("获取数据失败");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoadingDialog();
                    }
                }));
    }
}
