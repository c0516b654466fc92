/*
 * Requests OSS info and submits an order assessment, each with a signed map, io-thread execution
 * and main-thread callbacks through ResultSubscriber. Both show loading in onStart. requestOssInfo
 * hides it on failure and error, while submitComment hides it on completion. Results reach the
 * view through showOssInfo, onCommentSubmitted and toasts.
 */
package app.oss.presenter;

import android.text.TextUtils;

import com.lorvono.ydcharter.entitys.OSSEntity;

import app.base.BasePresenter;
import g.t.a.network.ApiClient;
import app.api.ResultSubscriber;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OssPresenterImpl extends BasePresenter<OssContract.OssView> implements OssContract.OssPresenter {
    @Override
    public void requestOssInfo() {
        HashMap<String, Object> params = new HashMap<>();
        // The web signing helper supplies the map's only content, since getVoucher gets no other
        // fields.
        ApiClient.signWebParams(params);
        addSubscription(ApiClient.getApiService().getVoucher(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<OSSEntity>() {
                    @Override
                    public void onFailed(String msg) {
                        // requestOssInfo has no onCompleted override, so the loading shown in
                        // onStart is hidden only here and in onError; a success does not hide it
                        // within this class.
                        view.hideLoading();
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(OSSEntity entity, String message) {
                        try {
                            view.showOssInfo(entity);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.hideLoading();
                        // Transport errors show a fixed Chinese failure toast rather than a server
                        // message.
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
    public void submitComment(String userId, String requestId, String goodsId, String title, String content, int boxMark) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        params.put("requestId", requestId);
        params.put("goodsId", goodsId);
        // The title argument is sent under content; the content argument is sent under imagePath
        // when not empty, and boxMark goes under mark.
        params.put("content", title);
        params.put("mark", boxMark);
        // A null or empty content leaves imagePath out of the request entirely.
        if (!TextUtils.isEmpty(content)) {
            params.put("imagePath", content);
        }
        addSubscription(ApiClient.getApiService().createOrderAssess(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onFailed(String msg) {
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(String t, String message) {
                        try {
                            // The server message is toasted before the view is told the comment
                            // was submitted, and any view exception is dropped.
                            view.showToast(message);
                            view.onCommentSubmitted();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Unlike requestOssInfo, this request clears loading on completion and has
                        // no onError override.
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
