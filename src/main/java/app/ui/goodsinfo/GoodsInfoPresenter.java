/*
 * Fetches a single goods item and passes the result to the view. The id goes to getGoodsInfo as
 * its own argument, and the map holds only what signShopParams puts in it. The loading view is
 * shown on start and hidden on completion; an error yields a fixed toast instead of the error
 * view.
 */
package app.ui.goodsinfo;

import com.lorvono.ydcharter.entitys.ShopEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsInfoPresenter extends BasePresenter<GoodsInfoContract.View> implements GoodsInfoContract.Presenter {
    @Override
    public void loadGoodsInfo(String goodsId) {
        HashMap<String, Object> params = new HashMap<>();
        ApiClient.signShopParams(params);
        // No request-specific keys are added to params before the call.
        addSubscription(ApiClient.getApiService()
                .getGoodsInfo(goodsId, params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<ShopEntity>() {
                    @Override
                    public void onFailed(String msg) {
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(ShopEntity shopEntity, String msg) {
                        try {
                            // Only showGoodsInfo is called on success; an exception it throws is
                            // caught and dropped.
                            view.showGoodsInfo(shopEntity);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showToast("获取数据失败");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoadingView();
                    }
                }));
    }


}
