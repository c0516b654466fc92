/*
 * Loads the courses of one subject for a user and hands the whole list to the view, with the
 * request on an IO thread and callbacks on the main thread. onStart shows loading and onCompleted
 * dismisses it. Both failure callbacks show a message and put the view into its failure state.
 */
package app.course.subject;

import com.lorvono.ydcharter.entitys.CourseEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseSubjectPresenterImpl extends BasePresenter<CourseSubjectContract.CourseSubjectView>
        implements CourseSubjectContract.CourseSubjectPresenter {

    @Override
    public void loadSubjectCourses(String userId, String subjectId, String professionId) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signShopParams(params);
        params.put("userId", userId);
        // professionId is not put in the map; it is passed to listCoursesByType as its own
        // argument.
        params.put("subjectId", subjectId);

        addSubscription(ApiClient.getApiService().listCoursesByType(professionId, params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<List<CourseEntity>>() {
                    @Override
                    public void onFailed(String msg) {
                        view.showMessage(msg);
                        view.showFailure();
                    }

                    @Override
                    public void onSuccess(List<CourseEntity> list, String msg) {
                        try {
                            // A null or empty list selects the empty view and any other list the
                            // content view; showSubjectCourses still receives the list in both
                            // cases, including null.
                            if (list != null && list.size() > 0) {
                                view.showContent();
                            } else {
                                view.showEmptyView();
                            }
                            view.showSubjectCourses(list);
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
                        // A thrown error shows a fixed text meaning something went wrong, not the
                        // Throwable's own message.
                        view.showMessage("出错了");
                        view.showFailure();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }
                }));
    }
}
