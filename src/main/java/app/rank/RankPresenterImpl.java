/*
 * Loads a user's ranking with getTopByType and hands it to the view, signing the empty parameter
 * map first and running the call on the IO scheduler with callbacks on the main thread.
 */
package app.rank;

import com.lorvono.ydcharter.entitys.RankEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RankPresenterImpl extends BasePresenter<RankContract.RankView> implements RankContract.RankPresenter {

        @Override
        public void loadRank(String userId) {
                Map<String, Object> params = new HashMap<>();
                ApiClient.signExamParams(params);
                params.put("userId", userId);
                addSubscription(
                        ApiClient.getApiService()
                                .getTopByType("user", params)
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ResultSubscriber<RankEntity>() {
                                        // No onError is overridden here, so a thrown error gets
                                        // only ResultSubscriber's own handling.
                                        @Override
                                        public void onStart() {
                                                super.onStart();
                                                view.showLoading();
                                        }

                                        @Override
                                        public void onCompleted() {
                                                super.onCompleted();
                                                view.hideLoading();
                                                view.showContentView();
                                        }

                                        @Override
                                        public void onSuccess(RankEntity data, String msg) {
                                                view.showRank(data);
                                        }

                                        @Override
                                        public void onFailed(String msg) {
                                        }
                                }));
        }
}
