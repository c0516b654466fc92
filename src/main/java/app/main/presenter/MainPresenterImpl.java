/*
 * Runs the same five requests as HomePresenterImpl's methods other than getUserInfo, with the same
 * signing helpers and threading: requests on the io scheduler, results on the Android main thread,
 * and subscriptions registered through BasePresenter's addSubscription. Results go to a MainView.
 * None of the methods shows loading or errors, and onFailed does nothing everywhere.
 */
package app.main.presenter;

import android.text.TextUtils;

import com.lorvono.ydcharter.entitys.AppVersionEntity;
import com.lorvono.ydcharter.entitys.MessageEntity;
import com.lorvono.ydcharter.entitys.PosterEntity;
import com.lorvono.ydcharter.entitys.SqlEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import app.database.exam.ExamDatabase;
import g.t.a.network.ApiClient;
import app.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainPresenterImpl extends BasePresenter<MainContract.MainView> implements MainContract.MainPresenter {

    @Override
    public void checkVersion(int code, String type) {
        // Uses the web signing helper; the fetched entity holds one download URL plus a version
        // string per app type.
        HashMap<String, Object> params = new HashMap<>();
        ApiClient.signWebParams(params);
        addSubscription(ApiClient.getApiService().getWebsiteSql(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<SqlEntity>() {
                    @Override
                    public void onSuccess(SqlEntity data, String msg) {
                        String url = data.getUrl();
                        // Without a URL no version is looked up at all.
                        if (!TextUtils.isEmpty(url)) {
                            // pick the published version for the given app type
                            String verStr = null;
                            // Only these five type strings match, compared case-sensitively with
                            // equals; anything else leaves verStr null and ends the check.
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
                            if (!TextUtils.isEmpty(verStr)) {
                                // Example: code 30 with a published "31" gives 30 < 31, so
                                // showUpdateDialog(url, 30, 31); "30" or "29" shows nothing, and a
                                // non-numeric string makes parseInt throw NumberFormatException.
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

    @Override
    public void getMessages(String userId, String clientType) {
        Map<String, Object> params = new HashMap<>();
        // The user signing helper runs before userId and clientType are put into the map.
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        params.put("clientType", clientType);
        addSubscription(ApiClient.getApiService().getNoticeNum(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<MessageEntity>() {
                    @Override
                    public void onSuccess(MessageEntity result, String msg) {
                        // The whole entity goes to the view, which does any counting itself.
                        view.showMessages(result);
                    }

                    @Override
                    public void onFailed(String err) {
                    }
                }));
    }

    @Override
    public void getAppVersion(String clientType) {
        HashMap<String, Object> params = new HashMap<>();
        ApiClient.signWebParams(params);
        // clientType goes to the service as its own argument next to the signed map, not as a map
        // entry.
        addSubscription(ApiClient.getApiService().getAppVersion(clientType, params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<AppVersionEntity>() {
                    @Override
                    public void onSuccess(AppVersionEntity data, String msg) {
                        data.getAndtoid_flag();
                        data.getAndroid_v();
                        // Only the success path reaches the view; a failed lookup is silent.
                        view.showAppVersion(data);
                    }

                    @Override
                    public void onFailed(String err) {
                    }
                }));
    }

    @Override
    public void getPoster(String clientType) {
        HashMap<String, Object> params = new HashMap<>();
        ApiClient.signWebParams(params);
        // Same pattern as getAppVersion: clientType is passed separately, the map is signed with
        // the web helper, and failures are ignored.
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
    public void loadRawData(String userId) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        // Signed with the exam helper; the untyped result is turned back into JSON with Gson so
        // the view receives a string.
        addSubscription(ApiClient.getApiService().listExamSubjectLocks(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object result, String msg) {
                        // Null results and empty JSON are skipped without telling the view.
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
                        super.onError(e);
                        // Errors are logged by their message only, and the view gets no callback.
                        LogUtils.log(e.getMessage());
                    }
                }));
    }
}
