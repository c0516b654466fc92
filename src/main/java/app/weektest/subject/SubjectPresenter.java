/*
 * Loads the weekly-test subject list, one test's detail, and paged user tests, posting each result
 * to SubjectContract.SubjectView. Each request builds a map, runs ApiClient.signExamParams on it,
 * adds the request fields, runs the call on the io scheduler with callbacks on the main thread,
 * and hands the subscription to addSubscription. The methods differ in the loading indicator they
 * drive. The list uses showLoading, paging uses the page indicator for page 1 only, and the detail
 * uses none.
 */
package app.weektest.subject;

import com.lorvono.ydcharter.entitys.WeekTestEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubjectPresenter extends BasePresenter<SubjectContract.SubjectView> implements SubjectContract.SubjectDataSource {

    @Override
    public void loadWeekTestPage(String userId, String weekTest, int currentPage) {
        Map<String, Object> param = new HashMap<>();
        ApiClient.signExamParams(param);
        param.put("userId", userId);
        param.put("weekTest", weekTest);
        // The page number goes out under the key "page.currentPage", and the caller decides which
        // page to ask for.
        param.put("page.currentPage", currentPage);
        addSubscription(ApiClient.getApiService()
                .listUserWeekTests(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<WeekTestEntity>() {
                    @Override
                    public void onSuccess(WeekTestEntity subjectPageList, String message) {
                        try {
                            view.showWeekTestPage(subjectPageList);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Hides the page indicator and ends the refresh state for every page, even
                        // when the page indicator was never shown.
                        super.onCompleted();
                        view.hidePageLoading();
                        view.finishRefresh();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Only the first page shows the full-page indicator. For example,
                        // currentPage 1 calls showPageLoading, while currentPage 3 loads without
                        // it.
                        if (currentPage == 1) {
                            view.showPageLoading();
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        view.showMessage(message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed first page shows no load-more error. A failed later page, such
                        // as page 2, calls showLoadMoreError after the base onError has run.
                        if (currentPage != 1) {
                            view.showLoadMoreError();
                        }
                    }
                }));
    }

    @Override
    public void loadWeeklyTests() {
        Map<String, Object> param = new HashMap<>();
        ApiClient.signExamParams(param);
        // Unlike the other two requests, no userId is sent; the only field added is type "week".
        param.put("type", "week");
        addSubscription(ApiClient.getApiService()
                .listSubjects(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<List<WeekTestEntity>>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoading();
                        // Ends the refresh state as well as hiding the loader once the list
                        // request completes.
                        view.finishRefresh();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }

                    @Override
                    public void onSuccess(List<WeekTestEntity> weeklyTests, String message) {
                        try {
                            view.showWeeklyTests(weeklyTests);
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
    public void loadWeekTestDetail(String userId, String weekTest) {
        Map<String, Object> param = new HashMap<>();
        ApiClient.signExamParams(param);
        param.put("userId", userId);
        param.put("weekTest", weekTest);
        addSubscription(ApiClient.getApiService()
                .getWeekTestPercent(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<WeekTestEntity>() {
                    @Override
                    public void onSuccess(WeekTestEntity weekTest, String message) {
                        try {
                            view.showWeekTestDetail(weekTest);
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
