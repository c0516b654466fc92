/*
 * Sends article comment, article load, share and share-count requests to the API service and
 * routes each result back to the comment view. Every method builds a fresh parameter map, passes
 * it to an ApiClient sign call, adds its own keys, then subscribes on the io scheduler and
 * observes on the Android main thread so view callbacks run on the UI thread. Each subscription is
 * handed to addSubscription from the base presenter. countShare updates the ExaminationEntity it
 * is given rather than the view, so a caller holding that article sees the new count once the
 * request succeeds.
 */
package app.ui.comment;

import com.lorvono.ydcharter.entitys.CommentEntity;
import com.lorvono.ydcharter.entitys.ExaminationEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentPresenter extends BasePresenter<CommentContract.View> implements CommentContract.Presenter {
  @Override
  public void postComment(String userId, String otherId, String content) {
    Map<String, Object> params = new HashMap<>();
    // Signing happens before the request keys are put, so if the sign call wrote any of the same
    // keys, the values below replace them.
    ApiClient.signUserParams(params);
    params.put("userId", userId);
    // The fixed type value "article" marks otherId as an article ID; shareArticle sends the same
    // type and otherId pair.
    params.put("type", "article");
    params.put("otherId", otherId);
    params.put("content", content);
    addSubscription(ApiClient.getApiService()
                             .addNewComment(params)
                             .subscribeOn(Schedulers.io())
                             .unsubscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(new ResultSubscriber<CommentEntity>() {
                               @Override
                               public void onFailed(String msg) {
                                 view.showToast(msg);
                               }

                               @Override
                               public void onSuccess(CommentEntity result, String msg) {
                                 // Any exception thrown while updating the view is swallowed here,
                                 // so it cannot escape into the subscriber; the calls after the
                                 // one that threw are skipped.
                                 try {
                                   view.showToast(msg);
                                   view.showComment(result);
                                 } catch (Exception ignored) {
                                 }
                               }

                               @Override
                               public void onStart() {
                                 // Runs before the request is made; the indicator shown here is
                                 // hidden in onCompleted.
                                 super.onStart();
                                 view.showLoading();
                               }

                               @Override
                               public void onCompleted() {
                                 super.onCompleted();
                                 view.hideLoading();
                               }

                               // A stream ends in either onCompleted or onError, not both; on this
                               // path the user gets a fixed error toast instead of the server
                               // message.
                               @Override
                               public void onError(Throwable e) {
                                 super.onError(e);
                                 view.showToast("出错了");
                               }
                             }));
  }

  @Override
  public void loadArticle(String userId, String articleId) {
    Map<String, Object> params = new HashMap<>();
    // Uses signWebParams rather than signUserParams, and sends articleId instead of the type and
    // otherId pair used for comments.
    ApiClient.signWebParams(params);
    params.put("userId", userId);
    params.put("articleId", articleId);
    addSubscription(ApiClient.getApiService()
                             .getArticleInfo(params)
                             .subscribeOn(Schedulers.io())
                             .unsubscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(new ResultSubscriber<ExaminationEntity>() {
                               @Override
                               public void onFailed(String msg) {
                                 view.showToast(msg);
                               }


                               // Only the article is shown; the server message is not toasted,
                               // unlike postComment.
                               @Override
                               public void onSuccess(ExaminationEntity result, String msg) {
                                 try {
                                   view.showArticle(result);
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

                               // Overridden only to call the base behaviour; no toast is shown for
                               // a failed article load.
                               @Override
                               public void onError(Throwable e) {
                                 super.onError(e);
                               }
                             }));
  }

  @Override
  public void shareArticle(String userId, String otherId, final String shortUrl) {
    Map<String, Object> params = new HashMap<>();
    ApiClient.signUserParams(params);
    params.put("userId", userId);
    params.put("type", "article");
    params.put("otherId", otherId);
    // shortUrl goes to updateFavoriteByType as a separate argument ahead of the parameter map.
    addSubscription(ApiClient.getApiService()
                             .updateFavoriteByType(shortUrl, params)
                             .subscribeOn(Schedulers.io())
                             .unsubscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(new ResultSubscriber<String>() {
                               @Override
                               public void onFailed(String msg) {
                                 view.showToast(msg);
                               }


                               @Override
                               public void onSuccess(String data, String msg) {
                                 try {
                                   view.showToast(msg);
                                   view.showShareResult(shortUrl);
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

                               @Override
                               public void onError(Throwable e) {
                                 super.onError(e);
                                 view.showToast("出错了");
                               }
                             }));
  }

  @Override
  public void countShare(String userId, final ExaminationEntity article) {
    Map<String, Object> params = new HashMap<>();
    ApiClient.signWebParams(params);
    params.put("userId", userId);
    params.put("articleId", article.getId());
    params.put("type", "article");
    // No loading callbacks are overridden here, so counting a share runs without any indicator on
    // the view.
    addSubscription(ApiClient.getApiService()
                             .shareArticle(params)
                             .subscribeOn(Schedulers.io())
                             .unsubscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(new ResultSubscriber<String>() {
                               @Override
                               public void onFailed(String msg) {
                                 view.showToast(msg);
                               }

                               @Override
                               public void onSuccess(String data, String msg) {
                                 // Increments the local count by one on each success, e.g. a share
                                 // count of 4 becomes 5; onFailed only toasts and leaves it
                                 // unchanged.
                                 article.setShareNum(article.getShareNum() + 1);
                               }
                             }));
  }
}
