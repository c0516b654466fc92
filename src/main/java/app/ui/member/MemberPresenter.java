/*
 * Drives a membership purchase screen through two requests. One fetches the sale plan as a
 * StudyItem; the other creates a pay order for a user and goods id and returns an OrderEntity.
 * Both run on an IO thread, deliver callbacks on the Android main thread, and toggle the view's
 * loading indicator around the call. The two calls are independent, and nothing in this class
 * makes order creation depend on the plans having loaded.
 */
package app.ui.member;

import com.lorvono.ydcharter.entitys.OrderEntity;

import app.api.ResultSubscriber;
import app.study.entity.StudyItem;

import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MemberPresenter extends BasePresenter<MemberContract.View2> implements MemberContract.Presenter {

    @Override
    public void loadMemberPlans() {
        HashMap<String, Object> params = new HashMap<>();
        // Only the fields prefilled by signExamParams are sent here; unlike the other calls, no
        // user id is added.
        ApiClient.signExamParams(params);
        addSubscription(ApiClient.getApiService().getMemberPlan(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<StudyItem>() {
                    @Override
                    public void onFailed(String message) {
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(StudyItem sale, String msg) {
                        // An exception from rendering the sale info is caught and discarded here.
                        try {
                            view.showSaleInfo(sale);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed fetch shows a fixed toast text rather than a server message.
                        view.showToast("获取数据失败");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }
                }));
    }

    @Override
    public void createOrder(String userId, String goodsId) {
        // A fixed path segment passed to createPayOrder with the body; every order from this
        // presenter goes under it.
        String path = "memberSale_plan";
        Map<String, Object> data = new HashMap<>();
        // Order creation prefills the map with signShopParams, not signExamParams as the plan
        // request does, before userId and goodsId are added.
        ApiClient.signShopParams(data);
        data.put("userId", userId);
        data.put("goodsId", goodsId);
        addSubscription(ApiClient.getApiService().createPayOrder(path, data)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<OrderEntity>() {
                    @Override
                    public void onFailed(String message) {
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(OrderEntity order, String msg) {
                        // An exception while the view shows the order is caught and ignored.
                        try {
                            view.showOrder(order);
                        } catch (Exception e) {
                        }
                    }

                    // This subscriber has no onError override, so an error goes only to
                    // ResultSubscriber's own onError; hideLoading here runs on normal completion.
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
