/*
 * Loads data for an exam screen through two independent requests. Each one builds a parameter map,
 * prefills it with ApiClient.signExamParams, adds the user and target ids, and runs on an IO
 * thread with results observed on the Android main thread. Point info drives the page state:
 * content on success, the error page on error. Question data reaches the view as a map keyed by
 * Long, and a failure there only produces a toast. Each subscription is handed to addSubscription
 * from the base presenter.
 */
package app.ui.exam;

import com.lorvono.ydcharter.entitys.ExamEntity;

import app.api.ResultSubscriber;
import app.study.entity.StudyItem;

import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExamPresenter extends BasePresenter<ExamContract.View2> implements ExamContract.Presenter {

    @Override
    public void loadPointInfo(String userId, String pointId) {
        Map<String, Object> data = new HashMap<>();
        ApiClient.signExamParams(data);
        data.put("userId", userId);
        data.put("pointId", pointId);
        addSubscription(ApiClient.getApiService().getCardInfo(data)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<StudyItem>() {
                    @Override
                    public void onFailed(String message) {
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(StudyItem pointInfo, String msg) {
                        try {
                            // showContent runs before showPointInfo, so the content area is
                            // switched in before it is filled; an exception from either call is
                            // caught and dropped.
                            view.showContent();
                            view.showPointInfo(pointInfo);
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
                        // RxJava delivers either onError or onCompleted, never both, so
                        // hideLoading is not reached on this path and the view is told to show its
                        // error page instead.
                        view.showErrorPage();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }
                }));
    }

    @Override
    public void loadExamQuestions(String userId, String questionIds) {
        Map<String, Object> data = new HashMap<>();
        ApiClient.signExamParams(data);
        data.put("userId", userId);
        data.put("questionIds", questionIds);
        // The hot-test report and its explanations show the user's own answers.
        data.put("userAnswer", 1);
        addSubscription(ApiClient.getApiService().getQuestionUserData(data)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Map<Long, ExamEntity>>() {
                    @Override
                    public void onFailed(String message) {
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(Map<Long, ExamEntity> map, String msg) {
                        // The map is passed to the view without a try block, so an exception from
                        // showExamQuestions is not caught here.
                        view.showExamQuestions(map);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Unlike onFailed, which shows the message it is given, this path always
                        // shows the same fixed toast text.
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
