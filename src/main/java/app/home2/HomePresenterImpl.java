/*
 * Each request builds a parameter map, signs it with one of the `ApiClient` sign helpers, runs the
 * call on the io scheduler, and delivers the result on the main thread to the `view` from
 * `BasePresenter`. Every subscription is registered with `addSubscription`. Most `onFailed` hooks
 * are empty, so failures there leave the view unchanged. Only `requestTiDan` shows loading and
 * error states. `requestUpdateCheck` compares a server version code chosen by app type against the
 * local version code.
 */
package app.home2;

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
import app.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePresenterImpl extends BasePresenter<HomeContract.HomeView> implements HomeContract.HomePresenter {

    @Override
    public void requestUpdateCheck(final int localVersion, final String appType) {
        HashMap<String, Object> map = new HashMap<>();
        // Signing runs on an empty map; the endpoint gets no other fields.
        ApiClient.signWebParams(map);

        addSubscription(ApiClient.getApiService().getWebsiteSql(map)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<SqlEntity>() {
                    @Override
                    public void onFailed(String message) {

                    }

                    @Override
                    public void onSuccess(SqlEntity resultEntity, String message) {
                        // With no download url the response is ignored, so no dialog appears even
                        // if the version is newer.
                        String downPath = resultEntity.getUrl();// 下载地址

                        if (!TextUtils.isEmpty(downPath)) {
                            // 获取最新版本号
                            String flag = null;

                            // The app type selects which field of `SqlEntity` holds the latest
                            // version code. An unlisted type leaves `flag` null, so no dialog is
                            // shown.
                            if ("west".equals(appType)) {
                                flag = resultEntity.getWest();
                            } else if ("east".equals(appType)) {
                                flag = resultEntity.getEast();
                            } else if ("nursing".equals(appType)) {
                                flag = resultEntity.getNursing();
                            } else if ("charterwest".equals(appType)) {
                                flag = resultEntity.getCharterwest();
                            } else if ("pharmacist".equals(appType)) {
                                flag = resultEntity.getPharmacist();
                            }

                            if (!TextUtils.isEmpty(flag)) {
                                // 线上版本
                                int newVersionCode = Integer.parseInt(flag);
                                LogUtils.log(newVersionCode + "..线上版本");

                                // Example: `appType` "east" with `getEast()` returning "105" and
                                // `localVersion` 103 gives `showUpdateDialog(downPath, 103, 105)`;
                                // an equal or lower server code shows nothing.
                                if (localVersion < newVersionCode) {
                                    ExamDatabase.getInstance();
                                    view.showUpdateDialog(downPath, localVersion, newVersionCode);
                                }
                            }
                        }
                    }
                }));
    }

    @Override
    public void requestMessage(String userId, String subjectId) {
        Map<String, Object> map = new HashMap<>();
        ApiClient.signUserParams(map);
        map.put("userId", userId);
        // The subject id is sent under the `clientType` key.
        map.put("clientType", subjectId);
        addSubscription(ApiClient.getApiService().getNoticeNum(map)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<MessageEntity>() {
                    @Override
                    public void onFailed(String message) {
                    }

                    @Override
                    public void onSuccess(MessageEntity messageEntity, String message) {

                        view.showMessage(messageEntity);
                    }
                }));
    }

    @Override
    public void requestAppVersion(String appType) {
        HashMap<String, Object> map = new HashMap<>();
        ApiClient.signWebParams(map);
        addSubscription(ApiClient.getApiService().getAppVersion(appType, map)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<AppVersionEntity>() {
                    @Override
                    public void onFailed(String message) {

                    }

                    @Override
                    public void onSuccess(AppVersionEntity entity, String message) {

                        entity.getAndtoid_flag();
                        entity.getAndroid_v();

                        // The entity is passed through unchanged; the view decides what to do with
                        // the version fields.
                        view.showAppVersion(entity);
                    }
                }));
    }

    @Override
    public void requestRawData(String userId) {
        Map<String, Object> map = new HashMap<>();
        ApiClient.signExamParams(map);
        map.put("userId", userId);

        // The lock list is received as an untyped `Object` and re-serialised to JSON with Gson, so
        // the view parses the raw JSON string itself.
        addSubscription(ApiClient.getApiService().listExamSubjectLocks(map)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void onFailed(String msg) {

                    }

                    @Override
                    public void onSuccess(Object object, String msg) {

                        if (object != null) {
                            String json = new Gson().toJson(object);

                            // A null result or an empty JSON string skips the view, so
                            // `showRawData` always receives non-empty text.
                            if (!TextUtils.isEmpty(json)) {
                                view.showRawData(json);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Errors are only logged; the view is not told.
                        super.onError(error);

                        LogUtils.log(error.getMessage());
                    }
                }));
    }

    @Override
    public void requestPoster(String type) {
        HashMap<String, Object> map = new HashMap<>();
        ApiClient.signWebParams(map);
        // `type` is passed to `getPromptImage` beside the signed map, and the entity goes to the
        // view without checks.
        addSubscription(ApiClient.getApiService().getPromptImage(type, map)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<PosterEntity>() {
                    @Override
                    public void onFailed(String message) {

                    }

                    @Override
                    public void onSuccess(PosterEntity entity, String message) {

                        view.showPoster(entity);
                    }
                }));
    }

    @Override
    public void requestTiDan(String userId, String appType) {
        Map<String, Object> map = new HashMap<>();
        ApiClient.signExamParams(map);
        map.put("userId", userId);
        // The app type is sent under the `formId` key.
        map.put("formId", appType);
        addSubscription(ApiClient.getApiService().checkQuestionForm(map)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<TiDanEntity>() {
                    @Override
                    public void onFailed(String msg) {

                        view.showError(msg);
                    }

                    @Override
                    public void onSuccess(TiDanEntity entity, String msg) {

                        // Exceptions thrown by the view while showing the result are swallowed, so
                        // a view that is gone or half torn down does not crash the subscriber.
                        try {
                            view.showTiDan(entity);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();

                        // The loading shown here is hidden in `onCompleted`; `onError` shows the
                        // fixed failure text instead.
                        view.showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);

                        view.showError("获取数据失败");
                    }
                }));
    }
}
