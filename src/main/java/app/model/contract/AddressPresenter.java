/*
 * Sends an address to the server and relays the answer to the screen. saveAddress signs the
 * parameter map and posts it on an io thread, then delivers the callbacks on the main thread. A
 * loading dialog opens at start and closes on completion, the returned id goes to onSaveResult,
 * and a failure message is shown as a toast. The subscription is registered through
 * addSubscription of the base presenter.
 */
package app.model.contract;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Saves an address through modify/user/address: without an id it is created, with one it is
 * changed. The server answers the address id.
 */
public class AddressPresenter extends BasePresenter<AddressView.View> {

    public void saveAddress(String userId, String id, String cityId, String areaId, String receiver, String mobile, String address) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        // HashMap accepts a null id, so a new address goes through this same call with no separate
        // branch.
        params.put("id", id);
        params.put("cityId", cityId);
        params.put("areaId", areaId);
        params.put("receiver", receiver);
        params.put("mobile", mobile);
        params.put("address", address);
        // The request runs and is unsubscribed on an io thread, while observeOn moves every
        // callback to the main thread so the view can be touched.
        addSubscription(ApiClient.getApiService()
                .modifyUserAddress(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String addressId, String msg) {
                        view.onSaveResult(addressId);
                    }

                    @Override
                    public void onFailed(String msg) {
                        view.showToast(msg);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.dismissLoadingDialog();
                    }
                }));
    }
}
