/*
 * Loads a user's paged course data and requests a mail send. Each request builds a signed
 * parameter map, runs the API call on the io scheduler and delivers results on the Android main
 * thread. Each subscription goes to the base class's addSubscription, and the inherited view field
 * receives the loading, content, error and toast callbacks. In loadCourse, the page number decides
 * whether the view gets full-refresh or load-more states.
 */
package app.course.presenter;

import com.lorvono.ydcharter.entitys.CourseEntity;

import app.base.BasePresenter;
import g.t.a.network.ApiClient;
import app.api.ResultSubscriber;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CoursePresenterImpl extends BasePresenter<CourseContract.CourseView> implements CourseContract.CoursePresenter {
    @Override
    public void loadCourse(String userId, int page) {
        Map<String, Object> params = new HashMap<>();
        // The shop signing helper fills the map before userId and page are added; sendMail uses
        // the web signing helper instead.
        ApiClient.signShopParams(params);
        params.put("userId", userId);
        // The page goes under the dotted key page.currentPage, and page 1 is treated below as a
        // first load.
        params.put("page.currentPage", page);
        addSubscription(ApiClient.getApiService().getUserCourseTeachPng(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<CourseEntity>() {
                    @Override
                    public void onFailed(String msg) {
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(CourseEntity entity, String message) {
                        // Any exception the view throws while rendering is caught and dropped, so
                        // it does not propagate into the subscriber.
                        try {
                            view.showContent();
                            view.showCourse(entity);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Both the refresh and load-more indicators are cleared on completion,
                        // whichever page was requested.
                        view.hideRefresh();
                        view.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // A failure on page 1 switches the view to its error state, while later
                        // pages such as page 3 only report a load-more error.
                        if (page == 1) view.showError();
                        else view.showLoadMoreError();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The refresh indicator appears only for the first page; other pages show
                        // no indicator here.
                        if (page == 1) view.showRefresh();
                    }
                }));
    }

    @Override
    public void sendMail(String email, String userId) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signWebParams(params);
        params.put("mailTo", email);
        // The userId argument is sent as the filePath field, next to the recipient address under
        // mailTo.
        params.put("filePath", userId);
        addSubscription(ApiClient.getApiService().getDownData(params)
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
                            // The server's message is toasted before the view is told the mail was
                            // sent.
                            view.showToast(message);
                            view.onMailSent();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Transport errors show a fixed Chinese failure toast instead of a server
                        // message.
                        view.showToast("获取数据失败");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }
                }));
    }
}
