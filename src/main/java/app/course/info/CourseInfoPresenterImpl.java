/*
 * Builds a signed parameter map for one user, requests course and live-subject data on an IO
 * thread, and routes each stage of the RxJava 1 subscription to the view on the main thread. The
 * subscription is handed to addSubscription from BasePresenter. The view is shown refreshing on
 * start and filled on success, and either failure path switches it to an error state.
 */
package app.course.info;

import android.text.TextUtils;

import com.lorvono.ydcharter.entitys.CourseEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseInfoPresenterImpl extends BasePresenter<CourseInfoContract.CourseInfoView>
        implements CourseInfoContract.CourseInfoPresenter {

    @Override
    public void loadCourseInfo(String userId) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signShopParams(params);
        // A null or empty user id is sent as the integer 0 rather than left out, e.g.
        // loadCourseInfo("") sends userId=0.
        if (TextUtils.isEmpty(userId)) {
            params.put("userId", 0);
        } else {
            params.put("userId", userId);
        }
        addSubscription(ApiClient.getApiService().getCourseAndLiveSubject(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<CourseEntity>() {
                    @Override
                    public void onFailed(String msg) {
                        view.showMessage(msg);
                        view.showErrorState();
                    }

                    @Override
                    public void onSuccess(CourseEntity data, String msg) {
                        // Exceptions thrown by the view while rendering are caught here, so they
                        // stop inside this callback instead of propagating out of it.
                        try {
                            view.showContent();
                            view.showCourseDetail(data);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Runs only after a normal completion; per the RxJava contract it is not
                        // reached once onError has been called.
                        view.hideEmptyView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showErrorState();

                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showRefreshing();
                    }
                }));
    }
}
