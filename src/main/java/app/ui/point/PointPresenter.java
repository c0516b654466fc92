/*
 * Serves a point screen with two independent requests built the same way. Each uses a map
 * prefilled by ApiClient.signExamParams plus the user id and one other id, sent on an IO thread
 * with callbacks on the Android main thread. loadPointRecord posts to updateFavoriteByType under
 * the caller's path with a type of "point", and reports back with that path. loadPointInfo fetches
 * a StudyItem through getCardInfo and switches the page either to content or to the error page.
 */
package app.ui.point;

import app.api.ResultSubscriber;
import app.study.entity.StudyItem;

import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PointPresenter extends BasePresenter<PointContract.View2> implements PointContract.Presenter {

    @Override
    public void loadPointRecord(String userID, String otherId, final String path) {
        Map<String, Object> map = new HashMap<>();
        ApiClient.signExamParams(map);
        map.put("userId", userID);
        map.put("otherId", otherId);
        // type is always "point" here, so callers vary only path and otherId.
        map.put("type", "point");
        addSubscription(ApiClient.getApiService().updateFavoriteByType(path, map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onFailed(String message) {
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(String record, String msg) {
                        try {
                            // the view gets the request path, not the response
                            view.showPointRecord(path);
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
                        // Errors end in a fixed toast text, while onFailed shows the message it
                        // receives.
                        view.showToast("错误了");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }
                }));
    }


    @Override
    public void loadPointInfo(String userId, String pointId) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        params.put("pointId", pointId);
        addSubscription(ApiClient.getApiService().getCardInfo(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<StudyItem>() {
                    @Override
                    public void onFailed(String message) {
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(StudyItem pointInfo, String msg) {
                        try {
                            // The content view is shown before the item is passed in; exceptions
                            // from either call are ignored.
                            view.showContent();
                            view.showPointInfo(pointInfo);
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
                        // On error the error page is shown; onCompleted never follows onError, so
                        // hideLoading is skipped on this path.
                        view.showErrorPage();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }
                }));
    }
}
