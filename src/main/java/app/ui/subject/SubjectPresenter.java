/*
 * Fetches a list of StudyItem entries for a user and subject through two endpoints: reviewPlan for
 * the first load and clearPlanSubject for a refresh. Both build the same map, run the request on
 * an IO thread and deliver to the Android main thread. Each then hands the list to
 * showSubjectList, with refresh set to false or true, so the view can tell the two apart. Only the
 * first load switches page states: to content on success, and to the empty page on failure or
 * error. A refresh failure only shows a toast.
 */
package app.ui.subject;

import app.api.ResultSubscriber;
import app.study.entity.StudyItem;

import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubjectPresenter extends BasePresenter<SubjectContract.View2> implements SubjectContract.Presenter {
    @Override
    public void loadSubjects(String userId, String subjectId) {
        Map<String, Object> data = new HashMap<>();
        ApiClient.signExamParams(data);
        data.put("userId", userId);
        data.put("subjectId", subjectId);
        addSubscription(ApiClient.getApiService().reviewPlan(data)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<List<StudyItem>>() {
                    @Override
                    public void onFailed(String message) {
                        view.showToast(message);
                        // A failed first load puts the page into its empty state as well as
                        // showing the message.
                        view.showEmptyPage();
                    }

                    @Override
                    public void onSuccess(List<StudyItem> tags, String msg) {
                        try {
                            view.showContent();
                            // false marks this as the initial list; showContent runs first, and
                            // exceptions from either view call are ignored.
                            view.showSubjectList(tags, false);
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
                        view.showEmptyPage();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }
                }));
    }

    @Override
    public void refreshSubjects(String userId, String subjectId) {
        Map<String, Object> data = new HashMap<>();
        ApiClient.signExamParams(data);
        data.put("userId", userId);
        data.put("subjectId", subjectId);
        // The refresh sends the same keys as loadSubjects; only the endpoint and the refresh flag
        // passed to the view differ.
        addSubscription(ApiClient.getApiService().clearPlanSubject(data)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<List<StudyItem>>() {
                    @Override
                    public void onFailed(String message) {
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(List<StudyItem> tags, String msg) {
                        try {
                            // Unlike the first load, this path does not call showContent before
                            // passing the list on.
                            view.showSubjectList(tags, true);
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
                        // A refresh error shows a fixed toast text and changes no page state here.
                        view.showToast("出错了");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }
                }));
    }
}
