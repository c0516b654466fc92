/*
 * Loads forum lists and sends follow requests for the forum screen. Every method fills a map after
 * ApiClient.signUserParams, runs its request on the RxJava I/O scheduler, reports to the attached
 * view on the main thread and registers the subscription through addSubscription. The favourite
 * list loads without paging. The tag list loads page by page with a load-more state. The follow
 * request sits behind a loading dialog and echoes the caller's index back to the view.
 */
package app.forum;

import com.lorvono.ydcharter.entitys.CommunityEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 论坛列表与关注
 */
public class ForumPresenterImpl extends BasePresenter<ForumContract.ForumView> implements ForumContract.ForumPresenter {

    /**
     * Lists the user's favourite forums of type forum. A server-reported failure only shows a
     * toast; only a transport error switches to the error view.
     */
    @Override
    public void loadCommunities(String userId) {
        Map<String, Object> map = new HashMap<>();
        ApiClient.signUserParams(map);
        map.put("userId", userId);
        map.put("type", "forum");

        addSubscription(ApiClient.getApiService().listFavoriteCommunities(map).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<List<CommunityEntity>>() {
                    @Override
                    public void onSuccess(List<CommunityEntity> communityEntities, String msg) {
                        try {
                            view.showContentView();
                            view.showCommunityList(communityEntities);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        view.showToast(msg);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoadingView();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showErrorView();
                    }
                }));
    }

    /**
     * Loads one page of forums under tagId. Page 1 shows the full loading view and, on failure,
     * the full error view. Example: a failure fetching page 2 calls showLoadMoreError, never
     * showErrorView.
     */
    @Override
    public void loadCommunityPage(String userId, String type, String tagId, int page) {
        Map<String, Object> map = new HashMap<>();
        ApiClient.signUserParams(map);
        map.put("userId", userId);
        map.put("page.currentPage", page);
        map.put("tagId", tagId);
        addSubscription(ApiClient.getApiService().listForums(map)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultSubscriber<CommunityEntity>() {
                        @Override
                        public void onSuccess(CommunityEntity communityEntity, String msg) {
                            try {
                                view.showContentView();
                                view.showCommunity(communityEntity);
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onFailed(String msg) {
                            view.showToast(msg);
                            if (page == 1) {
                                view.showErrorView();
                            } else {
                                view.showLoadMoreError();
                            }
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            if (page == 1) {
                                view.showLoadingView();
                            }
                        }

                        // Both indicators are stopped whichever one started the request, so
                        // refresh and load-more share this callback.
                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            view.finishLoadMore();
                            view.finishRefresh();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (page == 1) {
                                view.showErrorView();
                            } else {
                                view.showLoadMoreError();
                            }
                        }
                    }));
    }

    /**
     * Sends userId, otherId and type forum to the addPraise endpoint. The response body is ignored
     * and only the message is toasted. The caller's index is passed back unchanged in
     * onFollowChanged.
     */
    @Override
    public void toggleFollow(String userId, String otherId, int index) {
        Map<String, Object> map = new HashMap<>();
        ApiClient.signUserParams(map);
        map.put("userId", userId); // 用户id
        map.put("type", "forum");
        map.put("otherId", otherId);


        addSubscription(ApiClient.getApiService()
                .addPraise(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String s, String msg) {
                        try {
                            view.showToast(msg);
                            view.onFollowChanged(index);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailed(String msg) {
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
                        view.hideLoadingDialog();
                    }
                }));
    }
}
