/*
 * Sends three week-test requests and routes each result to PracticeContract.PracticeView. Each
 * method builds a parameter map, runs ApiClient.signExamParams on it before adding the request
 * fields, and subscribes with the call on the io scheduler and the callbacks on the Android main
 * thread. Each subscription goes to addSubscription from BasePresenter. Failure messages go to
 * showMessage, and onStart and onCompleted wrap each request with showLoading and hideLoading.
 */
package app.weektest.practice;

import com.lorvono.ydcharter.entitys.WeekTestEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PracticePresenter extends BasePresenter<PracticeContract.PracticeView> implements PracticeContract.PracticeDataSource {

    @Override
    public void fetchWeekTest(String userId, String parentPointIds, String pointIds, String userWeekTestId) {
        Map<String, Object> param = new HashMap<>();
        ApiClient.signExamParams(param);
        param.put("userId", userId);
        param.put("parentPointIds", parentPointIds);
        param.put("pointIds", pointIds);
        param.put("userWeekTestId", userWeekTestId);
        // subscribeOn(io) moves the request off the main thread, and observeOn(mainThread) brings
        // the callbacks back, where the view calls must run.
        addSubscription(ApiClient.getApiService()
                .updateUserWeekTest(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<WeekTestEntity>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // showLoading runs in onStart before the request goes out, and hideLoading
                        // runs in onCompleted.
                        view.showLoading();
                    }

                    @Override
                    public void onSuccess(WeekTestEntity testEntity, String message) {
                        try {
                            // The server message is shown before the entity is handed over.
                            view.showMessage(message);
                            view.showWeekTest(testEntity);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        view.showMessage(message);
                    }
                }));

    }

    @Override
    public void saveWeekTest(String userId, String parentPointIds, String pointIds, String weekTest) {
        Map<String, Object> param = new HashMap<>();
        ApiClient.signExamParams(param);
        param.put("userId", userId);
        param.put("parentPointIds", parentPointIds);
        param.put("pointIds", pointIds);
        param.put("weekTest", weekTest);
        addSubscription(ApiClient.getApiService()
                .addUserWeekTest(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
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

                    @Override
                    public void onSuccess(String testEntity, String message) {
                        try {
                            view.showMessage(message);
                            view.showSubmitResult();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        view.showMessage(message);
                    }
                }));
    }

    @Override
    public void loadWeekTests(String userId, String weekTest) {
        Map<String, Object> param = new HashMap<>();
        ApiClient.signExamParams(param);
        param.put("userId", userId);
        param.put("weekTest", weekTest);
        addSubscription(ApiClient.getApiService()
                .getWeekTestPointTree(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<List<WeekTestEntity>>() {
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

                    @Override
                    public void onSuccess(List<WeekTestEntity> weekTests, String message) {
                        try {
                            view.showWeekTests(weekTests);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        view.showMessage(message);
                    }
                }));
    }
}
