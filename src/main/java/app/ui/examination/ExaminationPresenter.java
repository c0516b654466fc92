/*
 * Fetches two examination lists for a profession and delivers them to the examination view.
 * loadExaminations calls listArticleTypes and drives the view's page loading, content and error
 * states. loadExaminationList calls listArticleScroll with no indicator and drops failures
 * silently, so only the first request can put the page into its error state.
 */
package app.ui.examination;

import com.lorvono.ydcharter.entitys.ExaminationEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExaminationPresenter extends BasePresenter<ExaminationContract.View> implements ExaminationContract.Presenter {
  @Override
  public void loadExaminations(String professionId) {
    Map<String, Object> params = new HashMap<>();
    ApiClient.signWebParams(params);
    params.put("professionId", professionId);
    addSubscription(ApiClient.getApiService()
                             .listArticleTypes(params)
                             .subscribeOn(Schedulers.io())
                             .unsubscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(new ResultSubscriber<List<ExaminationEntity>>() {
                               @Override
                               public void onFailed(String msg) {
                                 view.showToast(msg);
                               }


                               @Override
                               public void onSuccess(List<ExaminationEntity> result, String msg) {
                                 try {
                                   // Switches the view to its content state before handing it the
                                   // list; a throwing view call is swallowed.
                                   view.showContent();
                                   view.showExaminations(result);
                                 } catch (Exception ignored) {
                                 }
                               }

                               @Override
                               public void onStart() {
                                 super.onStart();
                                 // There is no page number here, so the full-page loading state is
                                 // shown on every call.
                                 view.showPageLoading();
                               }

                               @Override
                               public void onCompleted() {
                                 super.onCompleted();
                                 // finishLoading runs only on completion; an error instead ends in
                                 // showPageError below.
                                 view.finishLoading();
                               }

                               @Override
                               public void onError(Throwable e) {
                                 super.onError(e);
                                 view.showPageError();
                               }
                             }));
  }

  @Override
  public void loadExaminationList(String professionId) {
    Map<String, Object> params = new HashMap<>();
    ApiClient.signWebParams(params);
    // Same professionId key as loadExaminations, but the map is sent to listArticleScroll.
    params.put("professionId", professionId);
    addSubscription(ApiClient.getApiService()
                             .listArticleScroll(params)
                             .subscribeOn(Schedulers.io())
                             .unsubscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(new ResultSubscriber<List<ExaminationEntity>>() {
                               // Success is the only visible outcome: no loading callbacks are
                               // overridden, and onFailed below is left empty, so a failed
                               // scroll-list request changes nothing on the view.
                               @Override
                               public void onSuccess(List<ExaminationEntity> result, String msg) {
                                 try {
                                   view.showExaminationList(result);
                                 } catch (Exception ignored) {
                                 }
                               }

                               @Override
                               public void onFailed(String msg) {
                               }
                             }));
  }
}
