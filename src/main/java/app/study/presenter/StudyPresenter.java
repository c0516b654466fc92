/*
 * Implements the point presenter over RxJava: each call builds a parameter map, signs it through
 * ApiClient, runs the API request on the io scheduler, delivers results on the Android main
 * thread, and registers the subscription with addSubscription. loadSection drives the view through
 * its states: loading on start, showSection on data, content on completion unless onFailed ran,
 * and a toast with the error state on failure. addPoint only notifies the view on success and does
 * nothing on failure.
 */
package app.study.presenter;

import com.lorvono.ydcharter.entitys.CourseEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class StudyPresenter extends BasePresenter<PointContract.PointView> implements PointContract.PointPresenter {


    @Override
    public void addPoint(String userId, String pointId) {
        Map<String,Object> map = new HashMap<>();
        ApiClient.signExamParams(map);
        map.put("userId",userId);
        map.put("pointId",pointId);
        map.put("type",2);
        addSubscription(ApiClient.getApiService().addCardStatistics(map).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<String>() {
            @Override
            public void onSuccess(String data,String message) {
                // An exception from the view callback is caught and dropped here, so it never
                // turns into an error in the subscription.
                try {
                    view.onPointAdded();
                }catch (Exception e){

                }

            }

            @Override
            public void onFailed(String msg) {

            }
        }));
    }

    @Override
    public void loadSection(String userId, String sectionId) {
        Map<String,Object> map = new HashMap<>();
        // This request is signed with signShopParams, while addPoint uses signExamParams.
        ApiClient.signShopParams(map);
        map.put("userId",userId);
        map.put("sectionId",sectionId);
        addSubscription(ApiClient.getApiService().checkSection(map).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<CourseEntity>() {
            // Set by onFailed and checked in onCompleted, so a reported failure is not followed by
            // showContent.
            private boolean failed;

            @Override
            public void onFailed(String msg) {
                failed = true;
                view.showToast(msg);
                view.showError();
            }

            @Override
            public void onSuccess(CourseEntity course,String message) {
                // Exceptions from showSection are swallowed, so completion still runs and can show
                // content.
                try {
                    view.showSection(course);
                }catch (Exception e){

                }

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (!failed) view.showContent();
            }

            // Errors that reach onError show a fixed "failed to get data" toast and the error
            // state; this path never sets failed.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showToast("获取数据失败");
                view.showError();
            }

            // Loading is shown when the subscription starts, before the request goes out.
            @Override
            public void onStart() {
                super.onStart();
                view.showLoading();
            }
        }));
    }
}
