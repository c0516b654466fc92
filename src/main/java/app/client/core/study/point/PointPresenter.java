/*
 * Sends study-point requests through ApiClient and passes the replies to the attached view. Each
 * method builds a parameter map, signs it with ApiClient.signExamParams, adds the user and point
 * or subject fields, and subscribes to the API call. The work runs on the io scheduler and the
 * results come back on the Android main thread. The subscription goes to addSubscription from
 * BasePresenter. Each subscriber reads the shared view field inherited from BasePresenter.
 */
package app.client.core.study.point;

import app.base.BasePresenter;
import app.api.ResultSubscriber;
import g.t.a.network.ApiClient;
import app.study.entity.StudyItem;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PointPresenter extends BasePresenter<PointContract.PointView> implements PointContract.PointPresenterApi {

    @Override
    public void submitPoint(String userId, String pointId) {
        Map<String, Object> params = new HashMap<>();
        // The map is signed before the request fields are put in, so anything the signer adds is
        // already present; a later put with the same key would overwrite it.
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        params.put("pointId", pointId);
        params.put("type", 4);
        // subscribeOn(io) runs the network call off the main thread, and observeOn(mainThread)
        // makes every callback below safe to touch the view.
        addSubscription(ApiClient.getApiService().addCardStatistics(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String data, String message) {
                        // A view exception is swallowed here, and onFailed is empty, so nothing is
                        // reported to the view except on success.
                        try {
                            view.onPointSubmitted();
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailed(String message) {
                    }
                }));
    }

    /**
     * 加载知识点
     *
     * @param userId  用户Id
     * @param pointId 知识点ID
     */
    @Override
    public void loadPoint(String userId, final String pointId) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        params.put("pointId", pointId);
        // The point key is pointId, sent through getCardInfo; the reply is parsed as a StudyItem.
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
                    public void onSuccess(StudyItem data, String message) {
                        // The loading indicator is hidden before the point is shown; an exception
                        // from either view call is swallowed.
                        try {
                            view.hideLoading();
                            view.showPoint(data);
                        } catch (Exception e) {
                        }
                    }

                    // RxJava ends a stream with either onCompleted or onError, never both, so this
                    // dismissal runs only when the stream completes normally.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.dismissProgressDialog();
                    }

                    // A transport error calls showSubjectsFailed, which BaseView supplies, since
                    // PointView itself declares no failure callback.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showSubjectsFailed();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showProgressDialog();
                    }
                }));
    }

    /**
     * 加载科目的知识点
     *
     * @param userId    用户ID
     * @param subjectId 考试科目
     */
    @Override
    public void loadSubjectPoint(String userId, String subjectId) {

        Map<String, Object> params = new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        params.put("subjectId", subjectId);
        // Subject points come from the updatePlan endpoint keyed by subjectId. This subscriber has
        // no onError override, so on an error only ResultSubscriber's own handling runs.
        addSubscription(ApiClient.getApiService().updatePlan(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<StudyItem>() {
                    @Override
                    public void onFailed(String message) {
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(StudyItem data, String message) {
                        // Unlike loadPoint, this call is not wrapped in try, so an exception
                        // thrown by the view reaches the subscriber.
                        view.showSubjectPoint(data);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.dismissProgressDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showProgressDialog();
                    }
                }));
    }
}
