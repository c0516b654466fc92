/*
 * Sends the mind-map screen's requests through ApiClient. Each method builds a parameter map,
 * signs it, adds userId and its own fields, then subscribes on the io scheduler and observes on
 * the main thread. The subscription is registered with addSubscription. loadTextBooks and
 * lockModule drive the view's loading, content and error states. updateUserIndex and
 * deleteMindMaps ignore their results. saveMindMapUsers writes the ids the server returns into the
 * local mind_map_user table on a separate thread.
 */
package app.mindmap.presenter;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.lorvono.ydcharter.entitys.TextBookEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import app.database.exam.ExamDatabase;
import g.t.a.network.ApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MindMapPresenterImpl extends BasePresenter<MindMapContract.MindMapView> implements MindMapContract.MindMapPresenter {
    @Override
    public void loadTextBooks(String userId) {
        Map<String, Object> params = new HashMap<>();
        // Signing is applied to the map before userId is put into it.
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        // The request runs on the io scheduler and callbacks arrive on the main thread, so the
        // view methods below can touch widgets directly.
        addSubscription(ApiClient.getApiService().listNewSubjectsByType("mindMap",params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<List<TextBookEntity>>() {
                    @Override
                    public void onFailed(String message) {
                        view.showToast(message);
                    }
                    @Override
                    public void onSuccess(List<TextBookEntity> entities, String message) {
                        // Any exception thrown by the view is swallowed here. If showContent
                        // throws, showTextBooks is skipped without notice.
                        try {
                            view.showContent();
                            view.showTextBooks(entities);
                        } catch (Exception e) {

                        }
                    }
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Rx ends a stream with either onCompleted or onError, never both, so
                        // hidePageLoading runs here only on a normal finish.
                        view.hidePageLoading();
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.showError();
                    }
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The page loader appears as soon as the subscription starts, before the
                        // request is sent.
                        view.showPageLoading();
                    }
                }));
    }

    @Override
    public void updateUserIndex(String userId, String id, int state) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        params.put("subjectId", id);
        // The state int is sent unchanged as userIndex.
        params.put("userIndex", state);
        addSubscription(ApiClient.getApiService().getSubjectUserIndex("mindMap",params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    // Both outcomes are ignored, so the view gets no signal that the update
                    // succeeded or failed.
                    @Override
                    public void onFailed(String message) {

                    }
                    @Override
                    public void onSuccess(String data, String message) {

                    }
                }));
    }

    @Override
    public void lockModule(String userId, String id, String moduleLock) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        params.put("subjectId", id);
        // moduleLock is passed through unchanged to the shareSubject endpoint.
        params.put("moduleLock", moduleLock);
        addSubscription(ApiClient.getApiService().shareSubject(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void onFailed(String s) {
                        view.showToast(s);
                    }
                    @Override
                    public void onSuccess(Object object, String s) {
                        try {
                            // onModuleLocked is the only success signal. The response object
                            // itself is not used.
                            view.onModuleLocked();
                        } catch (Exception e) {

                        }
                    }
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoading();
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        // The error path adds nothing to the base handling, so hideLoading in
                        // onCompleted is not reached here.
                        super.onError(throwable);
                    }
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }
                }));
    }

    @Override
    public void saveMindMapUsers(String userId) {
        Map<String, Object> params = new HashMap<>();
        // This call uses user signing, while loadTextBooks, updateUserIndex and lockModule use
        // exam signing.
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        addSubscription(ApiClient.getApiService().queryUserFavorite("new_mindMap",params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String data, String message) {
                        try {
                            // data is the id list returned by the server. A null or empty string
                            // leaves the local table untouched.
                            if (!TextUtils.isEmpty(data)) {
                                // replace the local mind_map_user rows with the returned values in the background
                                Thread thread = new Thread(() -> {
                                    // Runs on its own thread, so the SQL stays off the main
                                    // thread. onSuccess returns at once, and every database
                                    // exception is swallowed.
                                    try {
                                        List<String> ids = toSqlLiterals(data);
                                        if (ids.isEmpty()) {
                                            // When parsing yields no values, nothing is written.
                                            // Without this check the statements would end in an
                                            // empty IN () list and an empty VALUES list.
                                            return;
                                        }
                                        // Builds one parenthesised tuple per id for a multi-row
                                        // INSERT. For example, the literals 3 and 'x' become
                                        // (3),('x').
                                        StringBuilder values = new StringBuilder();
                                        for (String id : ids) {
                                            if (values.length() > 0) {
                                                values.append(",");
                                            }
                                            values.append("(").append(id).append(")");
                                        }
                                        ExamDatabase db = ExamDatabase.getInstance();
                                        // The returned ids are deleted first and then inserted, so
                                        // an id already stored is not stored twice. Rows for ids
                                        // missing from the response stay untouched. For example,
                                        // data "3,'x'" deletes where mind_map_id is in (3,'x') and
                                        // then inserts (3),('x').
                                        db.executeSql("DELETE FROM mind_map_user where mind_map_id in (" + TextUtils.join(",", ids) + ")");
                                        db.executeSql("INSERT INTO mind_map_user (mind_map_id) VALUES " + values);
                                    } catch (Exception e) {

                                    }
                                });
                                // The thread is started without a join, so the local table may
                                // still be changing after the callback has finished.
                                thread.start();
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailed(String message) {

                    }
                }));
    }

    /**
     * Turns a comma-separated id string into SQL literals. All parentheses are removed, each token
     * is trimmed, and blank tokens are skipped. Plain integers stay unquoted. Any other token
     * loses one pair of surrounding single quotes, has its doubled quotes collapsed, and is
     * re-escaped by sqlEscapeString. For example, "(12), 'ab''c' ,x" gives 12, 'ab''c' and 'x'.
     */
    private static List<String> toSqlLiterals(String s) {
        List<String> literals = new ArrayList<>();
        for (String token : s.replace("(", "").replace(")", "").split(",")) {
            String value = token.trim();
            if (value.isEmpty()) {
                continue;
            }
            // Only an optional minus sign followed by digits counts as a number. Values such as
            // 1.5 or +3 are quoted as strings.
            if (value.matches("-?\\d+")) {
                literals.add(value);
                continue;
            }
            // The length check keeps a lone quote character from being unwrapped. For that token,
            // substring(1, 0) would throw.
            if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
                value = value.substring(1, value.length() - 1).replace("''", "'");
            }
            literals.add(DatabaseUtils.sqlEscapeString(value));
        }
        return literals;
    }

    @Override
    public void deleteMindMaps(String userId, String ids) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        // ids is forwarded exactly as the caller passed it.
        params.put("ids", ids);
        addSubscription(ApiClient.getApiService().batchAddFavorites("mindMap", params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    // Both outcomes are ignored, so the caller cannot tell whether the request
                    // reached the server.
                    @Override
                    public void onFailed(String message) {
                    }
                    @Override
                    public void onSuccess(String data, String message) {

                    }
                }));
    }
}
