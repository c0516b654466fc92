/*
 * Requests the child works for a type and parent id and hands the list to the view, showing a
 * loading state from subscription start to completion and an error message on failure.
 */
package app.work.list;

import com.lorvono.ydcharter.entitys.WorkEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WorkListPresenter extends BasePresenter<WorkListContract.View2> implements WorkListContract.Presenter {
    @Override
    public void loadWorks(String type, long parentId) {
        Map<String, Object> params = new HashMap<>();
        // signUserParams gets the map before type and parentId are put, so those two keys take the
        // passed values.
        ApiClient.signUserParams(params);
        params.put("type", type);
        params.put("parentId", parentId);
        // The request runs on an IO thread and callbacks reach the view on the main thread;
        // addSubscription registers it with the base presenter.
        addSubscription(ApiClient.getApiService().listSubjectChildren(params).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<List<WorkEntity>>() {

            @Override
            public void onFailed(String message) {
                view.showError(message);
            }

            @Override
            public void onSuccess(List<WorkEntity> workEntityList, String message) {
                try {
                    view.showWorks(workEntityList);
                } catch (Exception e) {
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                view.hideLoading();
            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading state starts when the subscription starts and is hidden in
                // onCompleted.
                view.showLoading();
            }
        }));
    }
}
