/*
 * Requests a voucher from the server with web-signed parameters and passes the returned OSSEntity
 * to the attached view through onUploadResult, with the callbacks running on the main thread.
 */
package app.user;

import com.lorvono.ydcharter.entitys.OSSEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

public class UploadPresenter extends BasePresenter<UploadContract.View2> implements UploadContract.Presenter  {


    @Override
    public void upload() {

        // The map holds only what signWebParams adds; no user or file fields are put in.
        Map<String, Object> params = new HashMap<>();
        ApiClient.signWebParams(params);

        addSubscription(ApiClient.getApiService().getVoucher(params).subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<OSSEntity>() {
                    @Override
                    public void onSuccess(OSSEntity ossEntity, String message) {
                        try {
                            // Exceptions from the view are caught here, so they are not reported
                            // as a failure.
                            view.onUploadResult(ossEntity);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }

                    @Override
                    public void onFailed(String message) {
                        // hideLoading is called only on the two failure paths. With no onCompleted
                        // override, this presenter does not hide the indicator it showed in
                        // onStart when the request succeeds.
                        view.hideLoading();
                        view.showMessage(message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideLoading();
                        view.showMessage("失败了");
                    }
                }));

    }
}
