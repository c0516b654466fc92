/*
 * Loads course data for a course screen through the shared API service, signing every request with
 * the shop variant and delivering results on the Android main thread. loadSection checks a single
 * section and passes it to showSection. loadSections fetches the child sections of a course and
 * passes the list to showCourses. Both register their subscriptions with addSubscription and show
 * a loader from onStart until onCompleted.
 */
package g.t.a.d.course;

import android.text.TextUtils;

import com.lorvono.ydcharter.entitys.CourseEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoursePresenter extends BasePresenter<CourseContract.CourseListView> implements CourseContract.CourseActions {

    @Override
    public void loadSection(String userId, String sectionId) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signShopParams(params);
        params.put("userId", userId);
        params.put("sectionId", sectionId);
        addSubscription(ApiClient.getApiService().checkSection(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<CourseEntity>() {
                    @Override
                    public void onFailed(String message) {
                        view.showMessage(message);
                    }

                    @Override
                    public void onSuccess(CourseEntity data, String message) {
                        try {
                            // Exceptions thrown by the view while showing the section are caught
                            // and discarded.
                            view.showSection(data);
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

    @Override
    public void loadSections(String userId, final CourseEntity courseEntity) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signShopParams(params);
        params.put("userId", userId);
        // TextUtils.isEmpty treats null and "" alike, so a course without a section id string is
        // queried by its own id as parentId. A course with a non-empty string sends that string as
        // courseSectionStrIds instead.
        if (TextUtils.isEmpty(courseEntity.getCourseSectionIds()))
            params.put("parentId", courseEntity.getId());
        else
            params.put("courseSectionStrIds", courseEntity.getCourseSectionIds());
        addSubscription(ApiClient.getApiService().listCourseSectionChildren(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<List<CourseEntity>>() {
                    @Override
                    public void onFailed(String message) {
                        view.showMessage(message);
                        // Both failure paths, onFailed and onError, end with showEmpty; onError
                        // also shows a fixed error message instead of server text.
                        view.showEmpty();
                    }

                    @Override
                    public void onSuccess(List<CourseEntity> data, String message) {
                        try {
                            view.hideRefreshing();
                            // View exceptions while rendering the list are caught and dropped
                            // here.
                            view.showCourses(data);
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
                        view.showMessage("出错了");
                        view.showEmpty();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }
                }));
    }
}
