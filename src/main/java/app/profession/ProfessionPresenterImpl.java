/*
 * Loads the forum communities for one profession through listForumTags. The request runs on the
 * RxJava I/O scheduler, and the result is shown as a single unpaged list in the attached view on
 * the main thread.
 */
package app.profession;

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
 * 按专业加载社区列表
 */
public class ProfessionPresenterImpl extends BasePresenter<ProfessionContract.ProfessionView> implements ProfessionContract.ProfessionPresenter {

    /**
     * Only professionId is added after signUserParams; no user id is put in the map. A
     * server-reported failure only toasts, while a transport error switches to the full error
     * view. Completion stops the refresh indicator, and every call shows the full loading view
     * first.
     */
    @Override
    public void loadProfessionCommunities(String professionId) {

        Map<String, Object> map = new HashMap<>();
        ApiClient.signUserParams(map);
        map.put("professionId", professionId);
        addSubscription(ApiClient.getApiService().listForumTags(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<List<CommunityEntity>>() {
                    @Override
                    public void onSuccess(List<CommunityEntity> communityEntities, String msg) {
                        try {
                            view.showContentView();
                            view.showProfessionCommunities(communityEntities);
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

}
