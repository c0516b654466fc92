/*
 * Two loads serve the course section page: loadSectionCourses fetches one section through
 * checkSection, and loadCourseList fetches a page of courses filtered by profession and subject
 * through listNewCourses. Both sign a fresh map, run the request on an IO thread and call the view
 * on the main thread, and addSubscription keeps each subscription. The list load uses its page
 * number to choose between full-screen refresh and error handling for the first page and brief
 * messages for later pages.
 */
package app.course.section;

import com.lorvono.ydcharter.application.MyApplication;
import com.lorvono.ydcharter.entitys.CourseEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;
import app.util.LogUtils;
import app.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseSectionPresenterImpl extends BasePresenter<CourseSectionContract.CourseSectionView>
        implements CourseSectionContract.CourseSectionPresenter {

    @Override
    public void loadSectionCourses(String userId, String sectionId) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signShopParams(params);
        params.put("userId", userId);
        params.put("sectionId", sectionId); //课程小节id

        addSubscription(ApiClient.getApiService().checkSection(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<CourseEntity>() {
                    @Override
                    public void onFailed(String msg) {
                        view.showMessage(msg);
                    }

                    @Override
                    public void onSuccess(CourseEntity data, String msg) {
                        try {
                            view.showCourse(data);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.dismissLoading();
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
    public void loadCourseList(String userId, String professionId, String subjectId, final int page) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signShopParams(params);
        // List filters use the queryCourse. key prefix, and the page number goes under
        // page.currentPage as an Integer rather than a String.
        params.put("queryCourse.userId", userId);
        params.put("queryCourse.professionId", professionId);
        params.put("queryCourse.subjectId", subjectId);
        params.put("page.currentPage", page);

        addSubscription(ApiClient.getApiService().listNewCourses(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<CourseEntity>() {
                    @Override
                    public void onFailed(String msg) {
                        view.showMessage(msg);
                    }

                    @Override
                    public void onSuccess(CourseEntity data, String msg) {
                        try {
                            view.showContent();
                            view.showCourseList(data);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Completion clears the refreshing indicator, the empty view and the
                        // loading state together.
                        super.onCompleted();
                        view.stopRefreshing();
                        view.hideEmptyView();
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.logError(e.getMessage());
                        view.hideLoading();
                        // A failed first page replaces the screen with the error view, while a
                        // failed later page only shows a message. For example, page 3 failing with
                        // no network shows the no-connection text.
                        if (page == 1) {
                            view.showErrorView();
                        } else {
                            // Connectivity is checked after the failure through the application
                            // instance, so the message tells being offline apart from other
                            // errors.
                            if (!NetworkUtils.isNetworkAvailable(MyApplication.getInstance())) {
                                view.showMessage("无网络连接");
                            } else {
                                view.showMessage("获取数据失败");
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Only the first page shows the refreshing indicator; later pages start
                        // without any indicator from this method.
                        if (page == 1) {
                            view.showRefreshing();
                        }
                    }
                }));
    }
}
