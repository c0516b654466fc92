/*
 * Loads one page of shop entries for two path values and a profession id, and shows the result on
 * the view. The page number drives the same split as the goods detail screen: page 1 uses the
 * full-screen loading and error views, later pages only a load-more error, and completion always
 * ends the refresh or load-more state.
 */
package app.ui.shop;

import com.lorvono.ydcharter.entitys.ShopEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShopPresenter extends BasePresenter<ShopContract.View> implements ShopContract.Presenter {
    @Override
    public void loadShop(String goodsId, String professionId, final int page) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signShopParams(params);
        params.put("professionId", professionId);
        params.put("page.currentPage", page);
        // the two path values are joined with '/'
        String[] strings = goodsId.split("/");
        // Only the first two parts are used; "12/34" gives 12 and 34, while "12" or "12/" (split
        // drops trailing empty strings) leaves one element, and strings[1] then throws before any
        // request is made.
        addSubscription(ApiClient.getApiService()
                .listShopByTypes(strings[0], strings[1], params)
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
                            view.showContentView();
                            view.showShop(shopEntity);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.finishRefreshLoad();
                        view.hideLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Example: an error with page 2 calls showLoadMoreError rather than
                        // replacing the screen with the error view.
                        if (page == 1) {
                            view.showErrorView();
                        } else {
                            view.showLoadMoreError();
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (page == 1) {
                            view.showLoadingView();
                        }
                    }
                }));
    }
}
