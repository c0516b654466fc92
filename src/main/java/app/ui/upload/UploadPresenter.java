/*
 * Requests upload credentials, submits uploads and publishes forum posts, reporting each outcome
 * to the upload view on the main thread. loadOssCredentials builds its own signed map, while
 * submitUpload and publishForum sign and send the map the caller passes in, so the caller decides
 * every request key besides what the sign call adds. submitUpload and publishForum both end in
 * onUploadSuccess on the view; publishForum uses the loading dialog rather than the loading
 * indicator.
 */
package app.ui.upload;

import com.lorvono.ydcharter.entitys.OSSEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadPresenter extends BasePresenter<UploadContract.View> implements UploadContract.Presenter {

  @Override
  public void loadOssCredentials() {
    // Only the sign call fills this map; getVoucher gets no other keys.
    Map<String, Object> params = new HashMap<>();
    ApiClient.signWebParams(params);
    addSubscription(ApiClient.getApiService()
                             .getVoucher(params)
                             .subscribeOn(Schedulers.io())
                             .unsubscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(new ResultSubscriber<OSSEntity>() {
                               @Override
                               public void onFailed(String msg) {
                                 // onCompleted is not overridden, so the indicator from onStart is
                                 // hidden separately in each of onFailed, onSuccess and onError.
                                 view.hideLoading();
                                 view.showToast(msg);
                               }


                               @Override
                               public void onSuccess(OSSEntity result, String msg) {
                                 // hideLoading runs outside the try, so the indicator is cleared
                                 // even if showOssCredentials throws.
                                 view.hideLoading();
                                 try {
                                   view.showOssCredentials(result);
                                 } catch (Exception ignored) {
                                 }
                               }

                               @Override
                               public void onError(Throwable e) {
                                 super.onError(e);
                                 view.hideLoading();
                                 // Errors give a fixed failure toast rather than a server message.
                                 view.showToast("失败了");
                               }

                               @Override
                               public void onStart() {
                                 super.onStart();
                                 view.showLoading();
                               }
                             }));
  }

  @Override
  public void submitUpload(Map<String, Object> params) {
    // The caller's map itself is passed to signUserParams, not a copy, so anything that call adds
    // stays in the caller's map after this returns.
    ApiClient.signUserParams(params);
    addSubscription(ApiClient.getApiService()
                             .updateAllUserNew(params)
                             .subscribeOn(Schedulers.io())
                             .unsubscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(new ResultSubscriber<String>() {
                               @Override
                               public void onFailed(String msg) {
                                 view.showToast(msg);
                               }


                               @Override
                               public void onSuccess(String data, String msg) {
                                 // Toast first, then onUploadSuccess; if the toast call throws,
                                 // onUploadSuccess is skipped because both sit in one swallowed
                                 // try.
                                 try {
                                   view.showToast(msg);
                                   view.onUploadSuccess();
                                 } catch (Exception ignored) {
                                 }
                               }

                               @Override
                               public void onStart() {
                                 super.onStart();
                                 view.showLoading();
                               }

                               // Loading is hidden on completion; onError is not overridden here.
                               @Override
                               public void onCompleted() {
                                 super.onCompleted();
                                 view.hideLoading();
                               }
                             }));
  }

  @Override
  public void publishForum(Map<String, Object> params) {
    // Same in-place signing of the caller's map as submitUpload.
    ApiClient.signUserParams(params);
    addSubscription(ApiClient.getApiService()
                             .modifyForum(params)
                             .subscribeOn(Schedulers.io())
                             .unsubscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(new ResultSubscriber<String>() {
                               @Override
                               public void onFailed(String msg) {
                                 view.showToast(msg);
                               }

                               // Unlike submitUpload, these view calls are not inside a try, so an
                               // exception from them is not swallowed here.
                               @Override
                               public void onSuccess(String data, String msg) {
                                 view.showToast(msg);
                                 view.onUploadSuccess();
                               }

                               @Override
                               public void onError(Throwable e) {
                                 super.onError(e);
                                 // The dialog is dismissed on both the error and the completion
                                 // path, since a stream ends with only one of them.
                                 view.dismissLoadingDialog();
                                 view.showToast("发布失败");
                               }

                               @Override
                               public void onStart() {
                                 super.onStart();
                                 // Shows the loading dialog, not showLoading, so it must be closed
                                 // with dismissLoadingDialog.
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
