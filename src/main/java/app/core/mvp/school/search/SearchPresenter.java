/*
 * Both loads build a parameter map, sign it, request on the io scheduler and deliver on the main
 * thread. Each subscription goes through addSubscription, so detachView cancels it, and the
 * callbacks, which use view unchecked, don't run after the view is gone. The loading dialog opens
 * in onStart and closes, with the refresh spinner, in onCompleted. A failure shows only a toast.
 */
package app.core.mvp.school.search;

import com.lorvono.ydcharter.entitys.CommunityEntity;
import com.lorvono.ydcharter.entitys.ExaminationEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Pages of posts (forum/list) or articles (article/list) whose text matches the keyword.
 */
public class SearchPresenter extends BasePresenter<SearchContract.SearchView> implements SearchContract.Presenter {

    @Override
    public void loadForumList(String userId, String keyword, int page) {
        Map<String, Object> params = new HashMap<>();
        // Post search is signed with the user parameters, while article search below uses
        // signWebParams.
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        params.put("searchText", keyword);
        // Each call loads the single page given under the "page.currentPage" key.
        params.put("page.currentPage", page);
        addSubscription(ApiClient.getApiService()
                .listForums(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<CommunityEntity>() {
                    @Override
                    public void onSuccess(CommunityEntity entity, String msg) {
                        // showContent comes first, so a page left in its loading, empty or error
                        // state reveals the list that showForumList fills.
                        view.showContent();
                        view.showForumList(entity);
                    }

                    @Override
                    public void onFailed(String msg) {
                        // On failure the page keeps its current state; only the message is shown.
                        view.showToast(msg);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The dialog opens once the subscriber's own onStart has run.
                        view.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The refresh spinner is stopped as well as the dialog, so a load started
                        // by pull-to-refresh ends it.
                        view.dismissLoadingDialog();
                        view.stopRefreshing();
                    }
                }));
    }

    @Override
    public void loadArticleList(String userId, String keyword, int page) {
        Map<String, Object> params = new HashMap<>();
        // Articles are signed with the web parameters, unlike the post search above.
        ApiClient.signWebParams(params);
        params.put("userId", userId);
        params.put("searchText", keyword);
        params.put("page.currentPage", page);
        addSubscription(ApiClient.getApiService()
                .listArticles(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<ExaminationEntity>() {
                    @Override
                    public void onSuccess(ExaminationEntity entity, String msg) {
                        view.showContent();
                        // The same order as the post search: content state first, then the list.
                        view.showArticleList(entity);
                    }

                    @Override
                    public void onFailed(String msg) {
                        // As with posts, a failure only shows the message.
                        view.showToast(msg);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The same ending as the post search: the dialog closes and any refresh
                        // spinner stops.
                        view.dismissLoadingDialog();
                        view.stopRefreshing();
                    }
                }));
    }
}
