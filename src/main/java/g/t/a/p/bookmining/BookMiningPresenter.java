/*
 * Drives the book-mining screen through five signed API requests built the same way: a signing
 * helper fills a parameter map, the call adds its own keys, and an RxJava chain runs on the io
 * scheduler and delivers to the Android main thread. Only loadAudioVip and syncModuleLock update
 * the view. saveBookMining writes the server's list of ids into the local book_mining_user table
 * through ExamDatabase, using toSqlLiterals to turn the response into numeric or quoted SQL
 * values. saveBookMining and removeMiningIds sign with signUserParams; the other three use
 * signExamParams.
 */
package g.t.a.p.bookmining;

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

public class BookMiningPresenter extends BasePresenter<BookMiningContract.View> implements BookMiningContract.Presenter {

    @Override
    public void submitMining(String userId, String subjectId, int userIndex) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        params.put("subjectId", subjectId);
        // userIndex is autoboxed to Integer when put in the Object-valued map.
        params.put("userIndex", userIndex);
        // Posts the user's index for a subject under the bookMining type; both callbacks are
        // empty, so the outcome never reaches the view.
        addSubscription(ApiClient.getApiService().getSubjectUserIndex("bookMining", params)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<String>() {

                    @Override
                    public void onSuccess(String result, String msg) {

                    }

                    @Override
                    public void onFailed(String msg) {

                    }
                }));
    }

    @Override
    public void loadAudioVip(String userId) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        // Lists subjects of type audioVip for the user, showing page-level loading from onStart
        // until onCompleted.
        addSubscription(ApiClient.getApiService().listNewSubjectsByType("audioVip", params)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<List<TextBookEntity>>() {

                    @Override
                    public void onSuccess(List<TextBookEntity> textBooks, String msg) {
                        // An exception thrown by either view call is caught and dropped here, so
                        // it does not reach the subscriber's error path.
                        try {
                            view.showContent();
                            view.showTextBooks(textBooks);
                        } catch (Exception ignored) {

                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        // Server-side failure only shows a toast; the content stays as it was.
                        view.showToast(msg);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Transport errors switch the page to the network-error view rather than a
                        // toast.
                        view.showNetworkError();
                    }
                }));
    }

    @Override
    public void syncModuleLock(String userId, String subjectId, String moduleLock) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        params.put("subjectId", subjectId);
        params.put("moduleLock", moduleLock);
        // Sends the subject's moduleLock value through shareSubject inside a loading dialog; the
        // response body is typed Object and ignored, and only success triggers onSyncSuccess.
        addSubscription(ApiClient.getApiService().shareSubject(params)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<Object>() {

                    @Override
                    public void onSuccess(Object result, String msg) {
                        try {
                            view.onSyncSuccess();
                        } catch (Exception ignored) {

                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        view.showToast(msg);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.dismissLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Transport errors show a fixed toast text, not the exception message.
                        view.showToast("同步失败");
                    }
                }));
    }

    @Override
    public void saveBookMining(String userId) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        // Fetches the user's bookMining favourites as one string and mirrors it into the local
        // database; nothing is shown to the view either way.
        addSubscription(ApiClient.getApiService().queryUserFavorite("bookMining", params)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<String>() {

                    @Override
                    public void onSuccess(String result, String msg) {
                        try {
                            // TextUtils.isEmpty treats null and "" alike, so either result leaves
                            // the table untouched.
                            if (!TextUtils.isEmpty(result)) {
                                // result holds value tuples such as "(1),(2)"; replace the stored rows with them
                                List<String> literals = toSqlLiterals(result);
                                // An empty list would produce "in ()" and "VALUES ()", which are
                                // not valid SQL, so both statements are skipped.
                                if (!literals.isEmpty()) {
                                    ExamDatabase database = ExamDatabase.getInstance();
                                    // Deleting the listed ids first means the insert does not add
                                    // a second row for an id already stored; rows whose ids are
                                    // not in the result are left as they are. For literals [1,
                                    // 'x'] the statements become "... in (1,'x')" and "... VALUES
                                    // (1),('x')".
                                    database.executeSql("DELETE FROM book_mining_user where book_mining_id" + " in (" + TextUtils.join(",", literals) + ")");
                                    database.executeSql("INSERT INTO book_mining_user (book_mining_id) VALUES (" + TextUtils.join("),(", literals) + ")");
                                }
                            }
                        } catch (Exception ignored) {

                        }
                    }

                    @Override
                    public void onFailed(String msg) {

                    }

                }));
    }

    /**
     * Converts a tuple string into SQL value literals by stripping every parenthesis, splitting on
     * commas and trimming each part. Trace for "(1),('a''b'),( x )": parts "1", "'a''b'" and "x"
     * give 1, 'a''b' and 'x'.
     */
    private static List<String> toSqlLiterals(String tuples) {
        List<String> literals = new ArrayList<>();
        for (String part : tuples.replace("(", "").replace(")", "").split(",")) {
            String value = part.trim();
            // A single-quoted part is unwrapped and its doubled quotes undone, then requoted
            // below, so it always ends up as a string even when the content is digits: "'5'" stays
            // '5'.
            if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
                value = value.substring(1, value.length() - 1).replace("''", "'");
            } else if (value.matches("-?\\d+(\\.\\d+)?")) {
                literals.add(value);
                continue;
            }
            // Empty parts, such as from a blank string or a quoted '' that unwraps to nothing, are
            // dropped; everything else is quoted with each single quote doubled.
            if (!value.isEmpty()) {
                literals.add("'" + value.replace("'", "''") + "'");
            }
        }
        return literals;
    }

    @Override
    public void removeMiningIds(String userId, String ids) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        params.put("ids", ids);
        // Sends the ids string under the bookMining type through batchAddFavorites with user
        // signing; both callbacks are empty, so the outcome is not reported.
        addSubscription(ApiClient.getApiService().batchAddFavorites("bookMining", params)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<String>() {

                    @Override
                    public void onSuccess(String result, String msg) {

                    }

                    @Override
                    public void onFailed(String msg) {

                    }
                }));
    }

}
