/*
 * Each load method signs a fresh parameter map, adds the user id and one target id, and subscribes
 * through addSubscription, with network work on an IO thread and callbacks on the main thread.
 * Test papers come from checkNewPaper and are signed with signExamParams. Both section loads call
 * checkSection with signShopParams and report through showSectionCourse. All three bracket the
 * request with showLoading in onStart and dismissLoading in onCompleted, and they report failures
 * with a message.
 */
package app.course.paper;

import com.lorvono.ydcharter.entitys.CourseEntity;
import com.lorvono.ydcharter.entitys.SubjectTestEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CoursePaperPresenterImpl extends BasePresenter<CoursePaperContract.CoursePaperView>
        implements CoursePaperContract.CoursePaperPresenter {

    @Override
    public void loadTestPaper(String userId, String paperId) {
        Map<String, Object> params = new HashMap<>();
        // Exam requests are signed with signExamParams, unlike the section loads in this class,
        // which use signShopParams.
        ApiClient.signExamParams(params);
        // Unlike CourseInfoPresenterImpl, ids are put as given, so a null user id or paper id goes
        // into the map unchanged.
        params.put("userId", userId);
        params.put("paperId", paperId);
        addSubscription(ApiClient.getApiService().checkNewPaper(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<SubjectTestEntity>() {
                    @Override
                    public void onFailed(String msg) {
                        view.showMessage(msg);
                    }

                    @Override
                    public void onSuccess(SubjectTestEntity data, String msg) {
                        try {
                            view.showTestPaper(data);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // dismissLoading pairs with the showLoading call made in onStart.
                        super.onCompleted();
                        view.dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showMessage("获取数据失败");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }
                }));
    }

    /**
     * Same request (checkSection), parameters and view callback as loadSectionCourse; only its
     * caller (VideoAnalysisDetailsActivity) differs.
     */
    @Override
    public void loadSectionSummary(String userId, String sectionId) {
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
                        // A failure with a message is both shown and turned into the view's
                        // failure state through showFailure, while a thrown error below only shows
                        // a fixed text.
                        view.showMessage(msg);
                        view.showFailure();
                    }

                    @Override
                    public void onSuccess(CourseEntity data, String msg) {
                        try {
                            view.showSectionCourse(data);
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
                        view.showMessage("失败了");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }
                }));
    }

    @Override
    public void loadSectionCourse(String userId, String sectionId) {
        // Builds the same checkSection parameters as loadSectionSummary: signed shop parameters
        // plus the user id and the section id.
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
                        // showFailure is called only on this message-bearing failure path, not in
                        // onError.
                        view.showFailure();
                    }

                    @Override
                    public void onSuccess(CourseEntity data, String msg) {
                        try {
                            // Rendering errors from showSectionCourse are caught so they stay
                            // inside this callback.
                            view.showSectionCourse(data);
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
                        // A thrown error only shows the fixed text meaning failure.
                        view.showMessage("失败了");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Runs before the request is sent, so the loading indicator covers the
                        // whole call.
                        view.showLoading();
                    }
                }));
    }
}
