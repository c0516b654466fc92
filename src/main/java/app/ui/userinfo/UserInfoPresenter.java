/*
 * Loads one user's info by sending their id to the getPlan endpoint and showing the StudyItem it
 * returns. Unlike the other presenters, it uses the page-level loading indicator: showPageLoading
 * at start and hidePageLoading on completion. The request runs on an IO thread, and callbacks
 * reach the view on the Android main thread.
 */
package app.ui.userinfo;

import app.api.ResultSubscriber;
import app.study.entity.StudyItem;

import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserInfoPresenter extends BasePresenter<UserInfoContract.View2> implements UserInfoContract.Presenter {

    @Override
    public void loadUserInfo(String userID) {
        Map<String, Object> data = new HashMap<>();
        ApiClient.signExamParams(data);
        data.put("userId", userID);
        addSubscription(ApiClient.getApiService().getPlan(data)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<StudyItem>() {
                    @Override
                    public void onFailed(String message) {
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(StudyItem info, String msg) {
                        try {
                            // showContent runs before the info is passed to the view; exceptions
                            // from either call are caught and ignored.
                            view.showContent();
                            view.showUserInfo(info);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hidePageLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An error shows the error page; since onCompleted does not follow
                        // onError, hidePageLoading is not called on this path.
                        view.showErrorPage();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showPageLoading();
                    }
                }));
    }
}
