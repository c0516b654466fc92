/*
 * Loads one page of detail entries for a goods item and hands it to the view together with the
 * page number. The request map is signed with signShopParams, then given the goods id, the page
 * and an optional key chosen from mark, and sent through getOrderAssess. Page 1 is treated as a
 * fresh load with the full-screen loading and error views, while later pages only report a
 * load-more error.
 */
package app.ui.goodsdetail;

import com.lorvono.ydcharter.entitys.ShopEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsDetailPresenter extends BasePresenter<GoodsDetailContract.View> implements GoodsDetailContract.Presenter {
    @Override
    public void loadGoodsDetail(String id, final int mark, final int page) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signShopParams(params);
        params.put("goodsId", id);
        params.put("page.currentPage", page);
        // marks 1-3 filter by mark, 4 requests the image entries
        switch (mark) {
            case 1:
                params.put("mark", mark);
                break;
            case 2:
                params.put("mark", mark);
                break;
            case 3:
                params.put("mark", mark);
                break;
            case 4:
                params.put("isQueryImg", 1);
                break;
        }
        addSubscription(ApiClient.getApiService()
                .getOrderAssess(params)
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
                            // The page captured when the request was built is passed back
                            // unchanged with the result.
                            view.showGoodsDetail(shopEntity, page);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Completion ends the refresh or load-more state as well as hiding the
                        // loading view.
                        view.finishRefreshLoad();
                        view.hideLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Example: an error with page 3 calls showLoadMoreError, while the same
                        // error with page 1 calls showErrorView.
                        if (page == 1) {
                            view.showErrorView();
                        } else {
                            view.showLoadMoreError();
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Later pages start without the full-screen loading view.
                        if (page == 1) {
                            view.showLoadingView();
                        }
                    }
                }));
    }
}
