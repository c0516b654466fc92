/*
 * Builds a parameter map for one user and course section, sends it through the checkSection API
 * call, and routes the reply back to the attached view. The request runs on an IO thread, and
 * every callback reaches the view on the Android main thread. The loading indicator is shown when
 * the subscription starts and hidden when the stream completes.
 */
package app.ui.course;

import com.lorvono.ydcharter.entitys.CourseEntity;

import app.api.ResultSubscriber;

import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CoursePresenter extends BasePresenter<CourseContract.View2> implements CourseContract.Presenter {

    @Override
    public void loadCourse(String userID, String sectionId) {
        Map<String, Object> data = new HashMap<>();
        // ApiClient.signShopParams fills the map first; the keys put after it are added on top,
        // and a key with the same name would overwrite its value.
        ApiClient.signShopParams(data);
        data.put("userId", userID);
        data.put("sectionId", sectionId);
        addSubscription(ApiClient.getApiService().checkSection(data)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<CourseEntity>() {
                    @Override
                    public void onFailed(String message) {
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(CourseEntity course, String msg) {
                        // Exceptions thrown while the view renders the course are caught and
                        // ignored, so they do not propagate into the subscriber.
                        try {
                            view.showCourse(course);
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
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }
                }));
    }
}
