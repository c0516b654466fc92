/*
 * Implements the textbook presenter with network calls through ApiClient. Each call builds a
 * signed parameter map, runs on the io scheduler, is observed on the Android main thread and is
 * registered through addSubscription. Only syncModuleLock and loadTextBooks report back to the
 * attached view, with loading indicators, success callbacks, toasts and error pages.
 * cacheBookMiningUsers writes the returned ids into the local book_mining_user table on a separate
 * thread. fetchBookMining and deleteBookMiningIds ignore their responses.
 */
package app.textbook.mvp;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.lorvono.ydcharter.entitys.TextBookEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import app.database.exam.ExamDatabase;
import g.t.a.network.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextBookPresenterImpl extends BasePresenter<TextBookContract.TextBookView> implements TextBookContract.TextBookPresenter {

    @Override
    public void fetchBookMining(String userId, String productId, int type) {
        Map<String, Object> map = new HashMap<>();
        // The signing parameters go into the map first, and the request keys are added after them.
        ApiClient.signExamParams(map);
        map.put("userId", userId);
        map.put("subjectId", productId);
        // The productId is sent as "subjectId" and the type as "userIndex".
        map.put("userIndex", type);
        addSubscription(
                ApiClient.getApiService()
                        .getSubjectUserIndex("bookMining", map)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .unsubscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ResultSubscriber<String>() {

                            @Override
                            public void onSuccess(String s, String message) {

                            }

                            @Override
                            public void onFailed(String message) {

                            }
                        }));
    }

    @Override
    public void syncModuleLock(String userId, String subjectId, String ids) {

        Map<String, Object> map = new HashMap<>();
        ApiClient.signExamParams(map);
        map.put("userId", userId);
        map.put("subjectId", subjectId);
        // The ids string is passed through unchanged as the "moduleLock" value.
        map.put("moduleLock", ids);
        addSubscription(
                ApiClient.getApiService()
                        .shareSubject(map)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .unsubscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ResultSubscriber<Object>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                // onStart runs when subscribe is called, so the loading indicator
                                // is shown before the request goes out.
                                view.showLoading();
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                view.hideLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // super runs first so ResultSubscriber's own error handling
                                // happens before the toast.
                                super.onError(e);
                                view.showToast("同步失败");
                            }

                            @Override
                            public void onSuccess(Object o, String message) {
                                // Any exception thrown by showSyncSuccess is swallowed, so it
                                // never reaches the subscriber's error path.
                                try {
                                    view.showSyncSuccess();
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onFailed(String message) {
                                view.showToast(message);
                            }
                        }));
    }

    @Override
    public void cacheBookMiningUsers(String userId) {
        Map<String, Object> map = new HashMap<>();
        // This request is signed with the user parameters rather than the exam parameters used by
        // fetchBookMining, syncModuleLock and loadTextBooks.
        ApiClient.signUserParams(map);
        map.put("userId", userId);
        addSubscription(
                ApiClient.getApiService()
                        .queryUserFavorite("bookMining", map)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .unsubscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ResultSubscriber<String>() {
                            @Override
                            public void onSuccess(String ids, String message) {
                                try {
                                    // A null or empty id string skips all database work.
                                    if (!TextUtils.isEmpty(ids)) {
                                        // The SQL runs on a plain new thread because onSuccess is
                                        // delivered on the main thread. Any failure inside it is
                                        // swallowed.
                                        new Thread(() -> {
                                            try {
                                                // For example, "1,2,'a''b'" becomes the literals 1,
                                                // 2 and 'a''b'.
                                                List<String> values = toSqlLiterals(ids);
                                                if (!values.isEmpty()) {
                                                    List<String> rows = new ArrayList<>();
                                                    for (String value : values) {
                                                        rows.add("(" + value + ")");
                                                    }
                                                    ExamDatabase database = ExamDatabase.getInstance();
                                                    // Deleting the same ids before inserting means a
                                                    // repeated call leaves one row per id. For example,
                                                    // values [1, 2] produce "... in (1,2)" followed by
                                                    // "VALUES (1),(2)".
                                                    database.executeSql("DELETE FROM book_mining_user where book_mining_id in (" + TextUtils.join(",", values) + ")");
                                                    database.executeSql("INSERT INTO book_mining_user (book_mining_id) VALUES " + TextUtils.join(",", rows));
                                                }
                                            } catch (Exception e) {
                                            }
                                        }).start();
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
     * Strips every parenthesis, splits on commas, trims each token and drops blanks. Whole
     * integers, with an optional minus, stay bare. Any other value has its surrounding single
     * quotes and doubled quotes undone, then is quoted again by sqlEscapeString. So " (3, x) "
     * gives 3 and 'x', and an empty input gives an empty list.
     */
    private static List<String> toSqlLiterals(String ids) {
        List<String> literals = new ArrayList<>();
        for (String token : ids.replace("(", "").replace(")", "").split(",")) {
            String value = token.trim();
            if (value.isEmpty()) {
                continue;
            }
            if (value.matches("-?\\d+")) {
                literals.add(value);
                continue;
            }
            if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
                // Unquoting first keeps an already quoted value from being quoted twice: 'a''b'
                // becomes a'b, which sqlEscapeString then turns back into 'a''b'.
                value = value.substring(1, value.length() - 1).replace("''", "'");
            }
            literals.add(DatabaseUtils.sqlEscapeString(value));
        }
        return literals;
    }

    @Override
    public void deleteBookMiningIds(String userId, String ids) {
        Map<String, Object> map = new HashMap<>();
        ApiClient.signUserParams(map);
        map.put("userId", userId);
        map.put("ids", ids);
        // The ids go to the batchAddFavorites endpoint under "bookMining". Neither outcome touches
        // the view or the local book_mining_user table.
        addSubscription(
                ApiClient.getApiService()
                        .batchAddFavorites("bookMining", map)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .unsubscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ResultSubscriber<String>() {

                            @Override
                            public void onSuccess(String s, String message) {

                            }

                            @Override
                            public void onFailed(String message) {

                            }
                        }));

    }


    @Override
    public void loadTextBooks(String userId) {

        Map<String, Object> map = new HashMap<>();
        ApiClient.signExamParams(map);
        map.put("userId", userId);
        addSubscription(
                ApiClient.getApiService()
                        .listNewSubjectsByType("bookMining", map)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .unsubscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ResultSubscriber<List<TextBookEntity>>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                // This call uses the page-level loading, content and error states,
                                // whereas syncModuleLock uses the loading dialog and toasts.
                                view.showPageLoading();
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                view.hidePageLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                view.showPageError();
                            }

                            @Override
                            public void onSuccess(List<TextBookEntity> textBooks, String message) {
                                try {
                                    // The content page is shown before the list is delivered. An
                                    // exception from either view call is swallowed.
                                    view.showPageContent();
                                    view.showTextBooks(textBooks);
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onFailed(String message) {
                                // A failure reported through onFailed only shows its message as a
                                // toast; no error page is shown.
                                view.showToast(message);
                            }
                        }));

    }

}
