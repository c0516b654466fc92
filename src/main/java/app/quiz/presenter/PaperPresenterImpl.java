/*
 * Sends the paper screen's three requests and hands their results to PaperView. saveQuestionForm
 * uses user signing, while loadSubjectTest and loadFormInfo use exam signing. All three show the
 * small loading indicator on start, hide it on a normal finish, and replace a transport error with
 * a fixed toast. The callbacks pass request arguments back to the view, such as formId, courseId
 * and title, so the view does not need to keep them itself.
 */
package app.quiz.presenter;

import com.lorvono.ydcharter.entitys.SubjectTestEntity;
import com.lorvono.ydcharter.entitys.TiDanEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PaperPresenterImpl extends BasePresenter<PaperContract.PaperView> implements PaperContract.PaperPresenter {
    @Override
    public void saveQuestionForm(String userId, String otherId, String formId) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        // The type is fixed as questionForm. formId is sent as the first argument of
        // updateFavoriteByType, not inside params.
        params.put("type", "questionForm");
        params.put("otherId", otherId);
        addSubscription(ApiClient.getApiService().updateFavoriteByType(formId,params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onFailed(String message) {
                        view.showToast(message);
                    }
                    @Override
                    public void onSuccess(String data, String message) {
                        // The reply data is ignored. The view receives the formId captured from
                        // the call.
                        view.showFormSaved(formId);
                    }
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoading();
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // On a transport error a fixed message is shown, and showFormSaved is not
                        // called.
                        view.showToast("失败了");
                    }
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }
                }));
    }

    @Override
    public void loadSubjectTest(String userId, String formId, String courseId, String title) {
        Map<String,Object> params=new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId",userId);
        // The arguments are renamed on the way out: formId is sent as paperId, courseId as formId,
        // and title as formInfoId. Callers must pass them in this order.
        params.put("paperId",formId);
        params.put("formId",courseId);
        params.put("formInfoId",title);
        addSubscription(ApiClient.getApiService().checkNewPaper(params).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<SubjectTestEntity>() {
            @Override
            public void onFailed(String message) {
                view.showToast(message);
            }
            @Override
            public void onSuccess(SubjectTestEntity data, String message) {
                try {
                    // courseId and title come from the call, not the response, so the view gets
                    // back exactly what it asked with.
                    view.showSubjectTest(courseId,title,data);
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
                view.showToast("获取数据失败");
            }
            @Override
            public void onStart() {
                super.onStart();
                view.showLoading();
            }
        }));
    }

    @Override
    public void loadFormInfo(String userId, String formId) {
        Map<String,Object> params=new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId",userId);
        params.put("formId",formId);
        // Same endpoint and parameters as FormPresenterImpl.loadForm. Here the result is delivered
        // through showFormInfo.
        addSubscription(ApiClient.getApiService().checkQuestionForm(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<TiDanEntity>() {
                    @Override
                    public void onFailed(String message) {
                        view.showToast(message);
                    }
                    @Override
                    public void onSuccess(TiDanEntity tiDanEntity, String message) {
                        try {
                            // A view exception is swallowed, and on failure showFormInfo is not
                            // called at all.
                            view.showFormInfo(tiDanEntity);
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
                        // A transport error shows a fixed message. Server-reported failures show
                        // the server's own text in onFailed.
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
