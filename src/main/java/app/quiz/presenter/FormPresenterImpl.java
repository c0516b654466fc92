/*
 * Loads question-form data for the form screens. Each call signs its parameters for the exam
 * service, adds userId, fetches on the io scheduler and reports on the main thread. loadFormList
 * and loadFormDetail use the page loader and call their show method with null on failure, so the
 * view has to accept null. loadForm uses the smaller showLoading indicator and only shows a toast
 * when it fails. loadFormList also ends the pull-to-refresh state when it completes.
 */
package app.quiz.presenter;

import com.lorvono.ydcharter.entitys.TiDanEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormPresenterImpl extends BasePresenter<FormContract.FormListView> implements FormContract.FormPresenter {
    @Override
    public void loadFormList(String userId) {
        Map<String,Object> params=new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId",userId);
        addSubscription(ApiClient.getApiService().listFormFavorites(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<List<TiDanEntity>>() {
                    @Override
                    public void onFailed(String message) {
                        // Passing null tells the view the list could not be loaded. The same
                        // happens in onError.
                        view.showToast(message);
                        ((FormContract.FormListView)view).showFormList(null);
                    }
                    @Override
                    public void onSuccess(List<TiDanEntity> tiDans, String message) {
                        try {
                            // A view exception is swallowed, and if showContent throws, the list
                            // is never handed over.
                            view.showContent();
                            ((FormContract.FormListView)view).showFormList(tiDans);
                        } catch (Exception e) {

                        }
                    }
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Reached only on success, because Rx sends either onCompleted or onError.
                        // On error, neither the page loader nor the refresh is ended here.
                        view.hidePageLoading();
                        view.finishRefresh();
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // A fixed message replaces the server's text when the request itself
                        // fails.
                        view.showToast("获取题单失败");
                        ((FormContract.FormListView)view).showFormList(null);
                    }
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showPageLoading();
                    }
                }));
    }

    @Override
    public void loadForm(String userId, String formId) {
        Map<String,Object> params=new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId",userId);
        params.put("formId",formId);
        // Same checkQuestionForm endpoint and parameters as PaperPresenterImpl.loadFormInfo,
        // reported through showForm instead.
        addSubscription(ApiClient.getApiService().checkQuestionForm(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<TiDanEntity>() {
                    @Override
                    public void onFailed(String message) {
                        // Failure only shows a toast. showForm is never called with null, unlike
                        // the list and detail paths.
                        view.showToast(message);
                    }
                    @Override
                    public void onSuccess(TiDanEntity tiDanEntity, String message) {
                        try {
                            view.showForm(tiDanEntity);
                        } catch (Exception e) {

                        }
                    }
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // This path uses the small loading indicator, not the page loader used by
                        // the other two loads.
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
    public void loadFormDetail(String userId) {
        Map<String,Object> params=new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId",userId);
        // listFormSubjects returns a single entity, not a list, even though the request carries
        // only userId.
        addSubscription(ApiClient.getApiService().listFormSubjects(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<TiDanEntity>() {
                    @Override
                    public void onFailed(String message) {
                        view.showToast(message);
                        // A null detail signals failure to the view, on both the onFailed and
                        // onError paths.
                        view.showFormDetail(null);
                    }
                    @Override
                    public void onSuccess(TiDanEntity tiDans, String message) {
                        try {
                            view.showFormDetail(tiDans);
                        } catch (Exception e) {

                        }
                    }
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // As in loadFormList, this runs only on a normal finish, not after
                        // onError.
                        view.hidePageLoading();
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.showToast("获取题单失败");
                        view.showFormDetail(null);
                    }
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showPageLoading();
                    }
                }));
    }

}
