/*
 * Loads paged forum topics and the topic tag tabs for a profession and hands each result to the
 * community view on the main thread. loadCommunityTopics picks its loading and error states from
 * the page number: the first page drives the full-page states, later pages only the load-more
 * error, and every completed request ends both refresh and loading on the view. loadTabs uses the
 * plain loading indicator instead.
 */
package app.ui.community;

import com.lorvono.ydcharter.entitys.CommunityEntity;
import com.lorvono.ydcharter.entitys.TabEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommunityPresenter extends BasePresenter<CommunityContract.View> implements CommunityContract.Presenter {
  @Override
  public void loadCommunityTopics(String userId, String professionId, String subjectId, String searchText, final int page) {
    Map<String, Object> params = new HashMap<>();
    ApiClient.signUserParams(params);
    // The filter keys share the queryTopic prefix, the page number uses the page prefix, and
    // searchText is sent without one.
    params.put("queryTopic.userId", userId);
    params.put("queryTopic.subjectId", subjectId);
    // page is autoboxed to an Integer in the map, the only non-string value put here.
    params.put("page.currentPage", page);
    params.put("searchText", searchText);
    params.put("queryTopic.professionId", professionId);
    addSubscription(ApiClient.getApiService()
                             .listForums(params)
                             .subscribeOn(Schedulers.io())
                             .unsubscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(new ResultSubscriber<CommunityEntity>() {
                               @Override
                               public void onFailed(String msg) {
                                 view.showToast(msg);
                               }

                               @Override
                               public void onSuccess(CommunityEntity result, String msg) {
                                 try {
                                   // The view is moved to its content state before the topics are
                                   // passed to it; an exception from either call is swallowed.
                                   view.showContent();
                                   view.showCommunity(result);
                                 } catch (Exception ignored) {
                                 }
                               }

                               @Override
                               public void onStart() {
                                 super.onStart();
                                 // Only the first page shows the page-loading state; e.g. page 1
                                 // shows it, while page 3 loads with no page-level indicator.
                                 if (page == 1) {
                                   view.showPageLoading();
                                 }
                               }

                               @Override
                               public void onCompleted() {
                                 super.onCompleted();
                                 // Both are ended on every completion, whichever of the two
                                 // started the request.
                                 view.finishRefresh();
                                 view.finishLoading();
                               }

                               @Override
                               public void onError(Throwable e) {
                                 super.onError(e);
                                 // A failure on page 1 shows the full-page error, while a failure
                                 // on e.g. page 2 shows only the load-more error.
                                 if (page == 1) {
                                   view.showPageError();
                                 } else {
                                   view.showLoadMoreError();
                                 }
                               }
                             }));
  }

  @Override
  public void loadTabs(String professionId) {
    Map<String, Object> params = new HashMap<>();
    ApiClient.signUserParams(params);
    params.put("professionId", professionId);
    // No onError override here, so error handling for the tab request is whatever ResultSubscriber
    // does.
    addSubscription(ApiClient.getApiService()
                             .listTopicTags(params)
                             .subscribeOn(Schedulers.io())
                             .unsubscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(new ResultSubscriber<List<TabEntity>>() {
                               @Override
                               public void onFailed(String msg) {
                                 view.showToast(msg);
                               }


                               @Override
                               public void onSuccess(List<TabEntity> result, String msg) {
                                 try {
                                   view.showTabs(result);
                                 } catch (Exception ignored) {
                                 }
                               }

                               @Override
                               public void onStart() {
                                 super.onStart();
                                 view.showLoading();
                               }

                               @Override
                               public void onCompleted() {
                                 super.onCompleted();
                                 view.hideLoading();
                               }
                             }));
  }
}
