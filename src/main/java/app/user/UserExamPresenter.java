/*
 * Loads and saves a user's exam information through user-signed server calls. Each request shows a
 * loading indicator while it runs and reports its result to the attached view on the main thread.
 * loadExamInfo builds its own map from a user id, while saveUserInfo signs and sends the caller's
 * map.
 */
package app.user;

import com.lorvono.ydcharter.entitys.UserExamInfoEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

public class UserExamPresenter extends BasePresenter<UserExamContract.View2> implements UserExamContract.Presenter  {


    @Override
    public void loadExamInfo(String userId) {

        // Only the signature fields and userId are sent.
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);

        addSubscription(ApiClient.getApiService().getUserExamInfo(params).subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<UserExamInfoEntity>() {
                    @Override
                    public void onSuccess(UserExamInfoEntity userExamInfoEntity, String message) {
                        try {
                            // Exceptions thrown by the view are caught and dropped.
                            view.showExamInfo(userExamInfoEntity);
                        } catch (Exception e) {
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
                    public void onFailed(String message) {
                        // On both failure paths, the view gets a message and then its empty state,
                        // because no info arrived to display.
                        view.showMessage(message);
                        view.showEmptyState();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showMessage("获取数据失败");
                        view.showEmptyState();
                    }
                }));

    }

    @Override
    public void saveUserInfo(Map<String, Object> params) {
        // The caller's map is signed in place and sent as is, so whatever fields it holds become
        // the update.
        ApiClient.signUserParams(params);

        addSubscription(ApiClient.getApiService().updateUserExam(params).subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String s, String message) {
                        try {
                            // The server's reply string is not used; only the success event goes
                            // to onSaveSuccess.
                            view.onSaveSuccess();
                        } catch (Exception e) {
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

                    // Failures show a message only: onSaveSuccess is not called and the empty
                    // state is not shown. onError reuses the same fixed text as loadExamInfo's
                    // error path.
                    @Override
                    public void onFailed(String message) {
                        view.showMessage(message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showMessage("获取数据失败");
                    }
                }));
    }
}
