/*
 * Creates payment orders and pages through purchased courses for the purchase screen, signing each
 * request with the shop variant and handling results on the Android main thread. createOrder shows
 * the loader around its call and passes the new order to showOrder. loadPurchasedCourses follows
 * the page rule used elsewhere: page 1 is a first load and later pages are load-more. Both
 * register their subscriptions with addSubscription.
 */
package g.t.a.d.order;

import com.lorvono.ydcharter.entitys.CourseEntity;
import com.lorvono.ydcharter.entitys.OrderEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PurchasePresenter extends BasePresenter<OrderContract.PurchaseView> implements OrderContract.PurchaseActions {
    @Override
    public void createOrder(String userId, String goodsId) {
        Map<String, Object> map = new HashMap<>();
        ApiClient.signShopParams(map);
        map.put("userId", userId);
        map.put("goodsId", goodsId);
        // The literal "live" is passed to createPayOrder ahead of the signed map carrying userId
        // and goodsId.
        addSubscription(ApiClient.getApiService().createPayOrder("live", map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<OrderEntity>() {
                    @Override
                    public void onFailed(String message) {
                        view.showMessage(message);
                    }

                    @Override
                    public void onSuccess(OrderEntity data, String message) {
                        try {
                            // View exceptions while showing the order are caught and dropped.
                            view.showOrder(data);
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

    @Override
    public void loadPurchasedCourses(String userId, String key, String subjectId, final int page) {
        Map<String, Object> map = new HashMap<>();
        ApiClient.signShopParams(map);
        map.put("userId", userId);
        map.put("subjectId", subjectId);
        map.put("page.currentPage", page);
        addSubscription(ApiClient.getApiService().listNewLives(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<CourseEntity>() {
                    @Override
                    public void onFailed(String message) {
                        view.showMessage(message);
                        // onFailed shows the full-page error whatever the page, whereas a stream
                        // error on page 2 or later only calls showLoadMoreError.
                        view.showError();
                    }

                    @Override
                    public void onSuccess(CourseEntity data, String message) {
                        try {
                            view.hideRefreshing();
                            view.showPurchasedCourse(data);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // On normal completion both the refresh and load-more indicators are
                        // stopped, whichever one the caller started.
                        view.finishRefreshing();
                        view.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (page == 1)
                            view.showError();
                        else
                            view.showLoadMoreError();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Only page 1 shows the full-page loader in onStart; later pages show
                        // nothing from here.
                        if (page == 1)
                            view.showPageLoading();
                    }
                }));
    }
}
