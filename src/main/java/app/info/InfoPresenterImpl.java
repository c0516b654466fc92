/*
 * Supplies an InfoView with server data: a version check, messages, app version details, user data
 * as JSON, a poster and a form lookup. Each method signs a fresh parameter map with signWebParams,
 * signUserParams or signExamParams from ApiClient. It then issues one request on the RxJava I/O
 * scheduler, observes it on the Android main thread and registers it through addSubscription.
 * Results go straight to the matching InfoView callback. Only loadForm drives the loading
 * indicator and toasts failures; the other methods leave onFailed empty.
 */
package app.info;

import android.text.TextUtils;

import com.lorvono.ydcharter.entitys.AppVersionEntity;
import com.lorvono.ydcharter.entitys.MessageEntity;
import com.lorvono.ydcharter.entitys.PosterEntity;
import com.lorvono.ydcharter.entitys.SqlEntity;
import com.lorvono.ydcharter.entitys.TiDanEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import app.database.exam.ExamDatabase;
import g.t.a.network.ApiClient;
import app.util.JsonUtils;
import app.util.LogUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InfoPresenterImpl extends BasePresenter<InfoContract.InfoView> implements InfoContract.InfoPresenter {


    public Calendar calendar;

    /**
     * 检查版本
     */
    @Override
    public void checkVersion(final int oldVersionCode, final String type) {
        // No request fields are added beyond signing. The response carries a url plus one version
        // string for each recognised type.
        HashMap<String, Object> params = new HashMap<>();
        ApiClient.signWebParams(params);
        addSubscription(ApiClient.getApiService()
                .getWebsiteSql(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<SqlEntity>() {
                    @Override
                    public void onFailed(String msg) {

                    }

                    @Override
                    public void onSuccess(SqlEntity result, String msg) {
                        String sqlUrl = result.getUrl();
                        String newVersionName = null;
                        // Without a url in the response, no version is read and nothing is
                        // reported.
                        if (!TextUtils.isEmpty(sqlUrl)) {
                            // Exactly five type strings are recognised. Any other type leaves
                            // newVersionName null and skips the comparison.
                            if ("west".equals(type)) {
                                newVersionName = result.getWest();
                            } else if ("east".equals(type)) {
                                newVersionName = result.getEast();
                            } else if ("nursing".equals(type)) {
                                newVersionName = result.getNursing();
                            } else if ("charterwest".equals(type)) {
                                newVersionName = result.getCharterwest();
                            } else if ("pharmacist".equals(type)) {
                                newVersionName = result.getPharmacist();
                            }
                            if (!TextUtils.isEmpty(newVersionName)) {
                                // The chosen value is parsed as a decimal integer, so the server
                                // must send digits only.
                                int newVersionCode = Integer.parseInt(newVersionName);
                                LogUtils.print(newVersionCode + "..线上版本");
                                // Example: an oldVersionCode of 3 with an east value of "5" passes
                                // 3 < 5 and reports (url, 3, 5). A server value of 3 or lower
                                // reports nothing.
                                if (oldVersionCode < newVersionCode) {
                                    // The returned instance is not kept; the call sits just before
                                    // the view is notified.
                                    ExamDatabase.getInstance();

                                    mView.onUpdateNeeded(sqlUrl, oldVersionCode, newVersionCode);
                                }
                            }
                        }

                    }
                }));
    }


    /**
     * 加载消息
     */
    @Override
    public void loadMessages(String userId, String type) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        // The type argument goes out as clientType, and the response entity is passed to
        // showMessage unchanged.
        params.put("clientType", type);
        addSubscription(ApiClient.getApiService()
                .getNoticeNum(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<MessageEntity>() {
                    @Override
                    public void onFailed(String msg) {

                    }

                    @Override
                    public void onSuccess(MessageEntity result, String msg) {
                        mView.showMessage(result);
                    }
                }));
    }

    @Override
    public void loadAppVersion(String type) {
        HashMap<String, Object> params = new HashMap<>();
        ApiClient.signWebParams(params);
        // The type is passed to the service as its own argument, separate from the signed map.
        addSubscription(ApiClient.getApiService()
                .getAppVersion(type, params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<AppVersionEntity>() {
                    @Override
                    public void onFailed(String msg) {

                    }

                    @Override
                    public void onSuccess(AppVersionEntity result, String msg) {
                        String flag = result.getAndtoid_flag();
                        String section = result.getAndroid_v();

                        // The whole entity reaches the view as received.
                        mView.onAppVersion(result);
                    }
                }));
    }

    @Override
    public void loadUserInfo(String userId) {
        Map<String, Object> params = new HashMap<>();
        // Uses exam-side signing. The response is left untyped as Object, and onSuccess serializes
        // it back to JSON.
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        addSubscription(ApiClient.getApiService()
                .listExamSubjectLocks(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Object>() {

                    @Override
                    public void onFailed(String msg) {

                    }

                    @Override
                    public void onSuccess(Object userInfo, String msg) {
                        // A null payload, or one that serializes to an empty string, produces no
                        // callback.
                        if (userInfo != null) {
                            String json = JsonUtils.toJson(userInfo);
                            if (!TextUtils.isEmpty(json)) {
                                mView.onUserInfo(json);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors are only logged after the base handling; the view is not told.
                        LogUtils.print(e.getMessage());
                    }
                }));
    }


    @Override
    public void loadPoster(String posterId) {
        HashMap<String, Object> params = new HashMap<>();
        ApiClient.signWebParams(params);
        // posterId travels as its own service argument beside the signed map.
        addSubscription(ApiClient.getApiService()
                .getPromptImage(posterId, params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<PosterEntity>() {
                    @Override
                    public void onFailed(String msg) {

                    }

                    @Override
                    public void onSuccess(PosterEntity result, String msg) {
                        mView.showPoster(result);
                    }
                }));
    }

    /**
     * 查询录入信息
     */
    @Override
    public void loadForm(String userId, String type) {
        Map<String, Object> params = new HashMap<>();
        // Signed with signExamParams. The type argument is sent as formId beside the user id.
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        params.put("formId", type);
        addSubscription(ApiClient.getApiService()
                .checkQuestionForm(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<TiDanEntity>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Stream errors get a fixed toast, while onFailed toasts the message it
                        // receives.
                        mView.showToast("获取数据失败");
                    }

                    @Override
                    public void onFailed(String msg) {
                        mView.showToast(msg);
                    }

                    @Override
                    public void onSuccess(TiDanEntity tiDanEntity, String msg) {
                        // An exception from showForm is caught and ignored, so it does not reach
                        // onError.
                        try {
                            mView.showForm(tiDanEntity);
                        } catch (Exception e) {

                        }

                    }
                }));

    }
}
