/*
 * Presenter for the address screen that builds request maps, calls the API service through RxJava
 * and routes each outcome back to the attached view. Both methods follow the same shape:
 * signUserParams runs on a fresh map before the request keys are added, the call is subscribed on
 * the io scheduler and observed on the Android main thread, and the subscription is handed to
 * addSubscription. The list request drives the full-screen loading and error views, while the
 * update uses a loading dialog and toasts.
 */
package app.ui.address;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import app.model.goods.AddressEntity;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddressPresenter extends BasePresenter<AddressContract.View> implements AddressContract.Presenter {
    @Override
    public void getAddressList(String userId) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        // Results are observed on the main thread, so every view method in the callbacks below is
        // called from the UI thread.
        addSubscription(ApiClient.getApiService()
                .listAddresses(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<List<AddressEntity>>() {
                    @Override
                    public void onFailed(String msg) {
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(List<AddressEntity> addressEntities, String msg) {
                        try {
                            // The content view is shown before the list is bound; an exception
                            // from either call is caught and dropped so it does not reach the
                            // subscriber.
                            view.showContentView();
                            view.showAddresses(addressEntities);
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
                        // Unlike onFailed, which only shows a toast, a thrown error replaces the
                        // screen with the error view.
                        view.showErrorView();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoadingView();
                    }
                }));
    }

    @Override
    public void updateAddress(String userId, String userAddressId, String id) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        params.put("userAddressId", userAddressId);
        // The id argument goes to updateAddressByType on its own, separate from the map that
        // carries userId and userAddressId.
        addSubscription(ApiClient.getApiService()
                .updateAddressByType(id, params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onFailed(String msg) {
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(String s, String msg) {
                        try {
                            // Success only asks the view to refresh; whether and how the list is
                            // reloaded is up to the view.
                            view.refresh();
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
