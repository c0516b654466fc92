/*
 * Turns each presenter call into one signed request to the API service returned by
 * ApiClient.getApiService(). Every method builds a parameter map, lets one of ApiClient's signing
 * helpers fill it, adds its own keys, then subscribes with the work on the io scheduler and the
 * callbacks on the Android main thread; each subscription goes to addSubscription from
 * BasePresenter. Results reach the inherited view field through HomeView methods. Only getUserInfo
 * drives the loading indicator and error display; every other request ignores onFailed.
 */
package app.home.presenter2;

import android.text.TextUtils;

import com.lorvono.ydcharter.entitys.AppVersionEntity;
import com.lorvono.ydcharter.entitys.MessageEntity;
import com.lorvono.ydcharter.entitys.PosterEntity;
import com.lorvono.ydcharter.entitys.SqlEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import app.database.exam.ExamDatabase;
import g.t.a.network.ApiClient;
import app.study.entity.StudyItem;
import app.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePresenterImpl extends BasePresenter<HomeContract.HomeView> implements HomeContract.HomePresenter {

    @Override
    public void getUserInfo(String userId) {
        // Signed with the exam helper, then userId is added; loadRawData follows the same order.
        Map<String, Object> signParams = new HashMap<>();
        ApiClient.signExamParams(signParams);
        signParams.put("userId", userId);
        // Unsubscribing also runs on the io scheduler, so tearing the request down stays off the
        // main thread.
        addSubscription(ApiClient.getApiService().getPlan(signParams)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<StudyItem>() {
                    @Override
                    public void onFailed(String err) {
                        // The error string is passed straight to the view, while onError below
                        // shows a fixed text instead of the Throwable's message.
                        view.showError(err);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first so the base subscriber's own handling happens
                        // before the view update.
                        super.onError(e);
                        view.showError("获取数据失败");
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(StudyItem data, String msg) {
                        try {
                            view.showUserInfo(data);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Shows loading before the request is issued; onCompleted hides it again.
                        view.showLoading();
                    }
                }));
    }

    @Override
    public void getAppVersion(String clientType) {
        HashMap<String, Object> params = new HashMap<>();
        ApiClient.signWebParams(params);
        addSubscription(ApiClient.getApiService().getAppVersion(clientType, params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<AppVersionEntity>() {
                    @Override
                    public void onSuccess(AppVersionEntity data, String msg) {
                        data.getAndtoid_flag();
                        data.getAndroid_v();
                        // HomePresenterImpl.this.view is the same presenter field that the other
                        // callbacks reach as view.
                        HomePresenterImpl.this.view.showAppVersion(data);
                    }

                    // Failures are dropped and the view gets no callback.
                    @Override
                    public void onFailed(String err) {
                    }
                }));
    }

    @Override
    public void getPoster(String clientType) {
        HashMap<String, Object> params = new HashMap<>();
        ApiClient.signWebParams(params);
        addSubscription(ApiClient.getApiService().getPromptImage(clientType, params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<PosterEntity>() {
                    @Override
                    public void onSuccess(PosterEntity data, String msg) {
                        view.showPoster(data);
                    }

                    @Override
                    public void onFailed(String err) {
                    }
                }));
    }

    @Override
    public void getMessages(String userId, String clientType) {
        Map<String, Object> signParams = new HashMap<>();
        // Signed with the user helper, unlike the exam and web helpers used elsewhere, and carries
        // both userId and clientType.
        ApiClient.signUserParams(signParams);
        signParams.put("userId", userId);
        signParams.put("clientType", clientType);
        addSubscription(ApiClient.getApiService().getNoticeNum(signParams)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<MessageEntity>() {
                    @Override
                    public void onSuccess(MessageEntity data, String msg) {
                        view.showMessages(data);
                    }

                    @Override
                    public void onFailed(String err) {
                    }
                }));
    }

    @Override
    public void loadRawData(String userId) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        // The lock list arrives untyped and is re-serialized with Gson, so the view gets a JSON
        // string rather than entities.
        addSubscription(ApiClient.getApiService().listExamSubjectLocks(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object result, String msg) {
                        // A null result or empty JSON produces no callback at all.
                        if (null != result) {
                            String jsonData = new Gson().toJson(result);
                            if (!TextUtils.isEmpty(jsonData)) {
                                view.showRawData(jsonData);
                            }
                        }
                    }

                    @Override
                    public void onFailed(String err) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the view is not told.
                        super.onError(e);
                        LogUtils.log(e.getMessage());
                    }
                }));
    }

    @Override
    public void checkVersion(int code, String type) {
        HashMap<String, Object> params = new HashMap<>();
        ApiClient.signWebParams(params);
        // Fetches the published version table and, if it carries a download URL, compares the
        // entry for type against the local code.
        addSubscription(ApiClient.getApiService().getWebsiteSql(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<SqlEntity>() {
                    @Override
                    public void onSuccess(SqlEntity data, String msg) {
                        String url = data.getUrl();
                        // An empty URL skips the whole comparison, even when a newer version is
                        // listed.
                        if (!TextUtils.isEmpty(url)) {
                            // pick the published version for the given app type
                            String verStr = null;
                            // Any type outside these five names leaves verStr null, so no dialog
                            // appears.
                            if ("west".equals(type)) {
                                verStr = data.getWest();
                            } else if ("east".equals(type)) {
                                verStr = data.getEast();
                            } else if ("nursing".equals(type)) {
                                verStr = data.getNursing();
                            } else if ("charterwest".equals(type)) {
                                verStr = data.getCharterwest();
                            } else if ("pharmacist".equals(type)) {
                                verStr = data.getPharmacist();
                            }
                            // Example: code 12, type "east" and getEast() "15" give 12 < 15 and
                            // showUpdateDialog(url, 12, 15); an equal or lower published number
                            // shows nothing.
                            if (!TextUtils.isEmpty(verStr)) {
                                // A non-numeric version string makes parseInt throw
                                // NumberFormatException.
                                int ver = Integer.parseInt(verStr);
                                LogUtils.log(ver + "..线上版本");
                                if (code < ver) {
                                    ExamDatabase.getInstance();
                                    view.showUpdateDialog(url, code, ver);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(String err) {
                    }
                }));
    }
}
