/*
 * Handles the profile screen's network work: loading user info, fetching an OSSEntity through
 * getVoucher, and saving profile changes through updateAllUserNew. Each call signs a map, runs the
 * request on the io scheduler, delivers callbacks on the Android main thread and registers the
 * subscription with addSubscription. All three bracket the request with showSubmitting in onStart
 * and hideSubmitting in onCompleted, and send a failure message to showMessage.
 */
package app.profile;

import com.lorvono.ydcharter.entitys.OSSEntity;
import com.lorvono.ydcharter.entitys.UserInfoEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class ProfilePresenterImpl extends BasePresenter<ProfileContract.ProfileView> implements ProfileContract.ProfilePresenter {
    /**
     * Sends userId and project in a fresh map signed with signUserParams; the entity goes straight
     * to showUserInfo, with no loading view involved.
     */
    @Override
    public void loadUserInfo(String userId, String project) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        params.put("project", project);
        addSubscription(
                ApiClient.getApiService().getUserInfo(params)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultSubscriber<UserInfoEntity>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                view.showSubmitting();
                            }

                            @Override
                            public void onSuccess(UserInfoEntity data, String message) {
                                try {
                                    view.showUserInfo(data);
                                } catch (Exception exception) {

                                }
                            }

                            @Override
                            public void onFailed(String message) {
                                view.showMessage(message);
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                view.hideSubmitting();
                            }

                        }));
    }

    /**
     * The only request here signed with signWebParams, and it sends no fields of its own.
     */
    @Override
    public void loadOssConfig() {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signWebParams(params);
        addSubscription(
                ApiClient.getApiService().getVoucher(params)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultSubscriber<OSSEntity>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                view.showSubmitting();
                            }

                            @Override
                            public void onSuccess(OSSEntity data, String message) {
                                try {
                                    view.showOssConfig(data);
                                } catch (Exception exception) {

                                }
                            }

                            @Override
                            public void onFailed(String message) {
                                view.showMessage(message);
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                view.hideSubmitting();
                            }

                        }));
    }

    /**
     * The caller's map is changed in place: signing entries and userId are added to it, and that
     * same instance goes back to showUploadResult after success, together with avatarPath, which
     * is never put into the request.
     */
    @Override
    public void submitUpload(String userId, Map<String, Object> params, String avatarPath) {
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        addSubscription(
                ApiClient.getApiService().updateAllUserNew(params)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultSubscriber<String>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                view.showSubmitting();
                            }

                            @Override
                            public void onSuccess(String data, String message) {
                                try {
                                    view.showMessage(message);
                                    // The server's message is shown first; showUploadResult runs
                                    // only on success, so the view receives params and avatarPath
                                    // only once the update is accepted.
                                    view.showUploadResult(params, avatarPath);
                                } catch (Exception exception) {

                                }
                            }

                            @Override
                            public void onFailed(String message) {
                                // On failure only the message is shown and showUploadResult is
                                // never called.
                                view.showMessage(message);
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                view.hideSubmitting();
                            }

                        }));

    }
}
