/*
 * Turns the contract's three actions into signed API requests run through RxJava. Each one builds
 * a parameter map, lets a signing helper fill it, then adds its own keys. It runs the request on
 * the io scheduler and delivers results to the view on the Android main thread. Each subscription
 * is handed to BasePresenter's addSubscription, and the view field it calls comes from that base
 * class. The two list loads sign with signExamParams, while the unlock signs with signUserParams
 * and passes txId outside the map.
 */
package g.t.a.p.audiovip;

import com.lorvono.ydcharter.entitys.TextBookEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;
import app.util.LogUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioVipPresenter extends BasePresenter<AudioVipContract.View> implements AudioVipContract.Presenter {

    @Override
    public void loadBooks(String userId) {
        Map<String, Object> params = new HashMap<>();
        // The signer fills the map before userId is put, so the caller's userId replaces any
        // same-named key the signer may have written.
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        // Fetches the user's audio-VIP favourites; only a successful result reaches the view, no
        // loading state is shown, and onFailed leaves the view unchanged.
        addSubscription(ApiClient.getApiService().listAudioVipFavorites(params)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<List<TextBookEntity>>() {

                    @Override
                    public void onSuccess(List<TextBookEntity> textBooks, String msg) {
                        view.showBooks(textBooks);
                    }

                    @Override
                    public void onFailed(String msg) {

                    }
                }));
    }

    @Override
    public void loadSubjectBooks(String userId, String subjectId) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        params.put("subjectId", subjectId);
        // Lists audio-VIP books for one subject, wrapping the request in a loading dialog opened
        // in onStart and dismissed in onCompleted.
        addSubscription(ApiClient.getApiService().listAudioVip(params)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<List<TextBookEntity>>() {

                    @Override
                    public void onSuccess(List<TextBookEntity> textBooks, String msg) {
                        view.showSubjectBooks(textBooks);
                    }

                    @Override
                    public void onFailed(String msg) {
                        // A server-side failure shows the server's own message and switches the
                        // view to its failed state.
                        view.showToast(msg);
                        view.showFailedView();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.dismissLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error logs the exception message but shows the user a fixed
                        // text instead, then the same failed view as onFailed.
                        super.onError(e);
                        LogUtils.log(e.getMessage());
                        view.showToast("获取数据失败");
                        view.showFailedView();
                    }
                }));
    }

    @Override
    public void unlockAudioVip(String userId, String otherId, String txId) {
        // Signed as a user request rather than an exam request, unlike the two loads above.
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        // The type key is fixed to audioVip and otherId names the item to unlock; txId travels as
        // a separate argument to updateFavoriteByType, not inside the map.
        params.put("type", "audioVip");
        params.put("otherId", otherId);
        // Like every other request here, this subscription is passed to addSubscription.
        // onError is not overridden, so a transport error falls to ResultSubscriber's default
        // handling.
        addSubscription(ApiClient.getApiService().updateFavoriteByType(txId, params)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<String>() {

                    @Override
                    public void onSuccess(String result, String msg) {
                        view.showToast(msg);
                        // txId is the captured method argument, not taken from the response, so
                        // the view gets back exactly the id it asked to unlock.
                        view.onUnlockSuccess(txId);
                    }

                    @Override
                    public void onFailed(String msg) {
                        view.showToast(msg);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.dismissLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoadingDialog();
                    }
                }));
    }

}
