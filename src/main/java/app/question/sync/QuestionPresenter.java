/*
 * Moves a user's answers, notes and favorites between the local ExamDatabase and the server, and
 * loads the subject list. submitPending reads the local records and, if any exist, calls
 * submitAnswers, which flattens them into indexed request keys. loadQuestionRecord downloads the
 * server record for the view. saveLocalAnswers writes answer, note and favorite values back into
 * the local question table, optionally after clearing them. Network results return on the main
 * thread and go to the view inherited from BasePresenter.
 */
package app.question.sync;

import android.text.TextUtils;

import com.lorvono.ydcharter.entitys.AppSubjectEntity;
import com.lorvono.ydcharter.entitys.LoginRegisterEntity;
import com.lorvono.ydcharter.entitys.OffQuestionEntity;

import app.base.BasePresenter;
import app.api.ResultSubscriber;
import app.database.exam.ExamDatabase;
import g.t.a.network.ApiClient;
import app.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuestionPresenter extends BasePresenter<QuestionContract.QuestionView> implements QuestionContract.QuestionPresenterApi {

    @Override
    public void loadQuestionRecord(String userId, Long questionTime) {

        Map<String, Object> params = new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        params.put("questionTime", questionTime);

        addSubscription(ApiClient.getApiService().getUserData(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<LoginRegisterEntity>() {
                    @Override
                    public void onFailed(String message) {
                        view.showToast(message);
                        view.onRecordLoadFailed();
                    }

                    // If showQuestionRecord throws, the error becomes onRecordLoadFailed, so the
                    // view always hears of a failure.
                    @Override
                    public void onSuccess(LoginRegisterEntity data, String message) {
                        try {
                            view.showQuestionRecord(data);
                        } catch (Exception e) {
                            view.onRecordLoadFailed();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.dismissProgressDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showProgressDialog();
                    }

                    // Transport errors end the stream without onCompleted, so only
                    // onRecordLoadFailed is signalled here and the dialog is not dismissed by this
                    // subscriber.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onRecordLoadFailed();
                    }
                }));
    }

    /**
     * 将本地缓存的数据上传到服务器
     *
     * @param userId 用户ID
     */
    public void submitPending(String userId) {

        ExamDatabase database = ExamDatabase.getInstance();

        // 从数据库获取用户做过的题
        List<OffQuestionEntity> userAnswer = database.getUserAnswerRecords();
        // 获取收藏的题目
        String favoriteQuestionIds = StringUtils.join(database.getFavoriteQuestionIds());
        // 从数据库中获取笔记
        List<OffQuestionEntity> noteQuestion = database.getNoteQuestions();

        // Uploads when any one of the three sources has data. Null or empty parts are passed
        // through, because submitAnswers checks each part again and skips it.
        if ((userAnswer != null && userAnswer.size() > 0) || !TextUtils.isEmpty(favoriteQuestionIds) || (noteQuestion != null && noteQuestion.size() > 0)) {
            // 数据上传到服务器
            submitAnswers(userId, userAnswer, favoriteQuestionIds, noteQuestion);
        } else {
            view.onNothingToSubmit();
        }
    }

    /**
     * 将用户的答案、笔记和收藏保存至本地数据库
     *
     * @param resetWrongAnswer true：先清空本地的答案、笔记和收藏
     * @param userAnswerFlag   用户答案，key:questionId, value:答案
     * @param notes            用户笔记，key:questionId, value:笔记
     * @param favoriteIds      收藏的题目id
     */
    public void saveLocalAnswers(boolean resetWrongAnswer, Map<Long, String> userAnswerFlag,
                                 Map<Long, String> notes, String favoriteIds) {

        // Clearing runs first so the new values land on a reset table; doing it afterwards would
        // erase what was just written.
        if (resetWrongAnswer) {
            //清空本地答题记录
            clearLocalAnswers();
        }

        if (userAnswerFlag != null && userAnswerFlag.size() > 0) {
            //将用户答案按questionId更新到数据库
            StringBuffer questionIds = new StringBuffer();
            StringBuffer answers = new StringBuffer();

            // Each key adds "id," to the id list and one "WHEN id THEN 'value' " branch, in the
            // same iteration order. For {12:"A", 15:"it's"} this gives ids "12,15," and branches
            // "WHEN 12 THEN 'A' WHEN 15 THEN 'it''s' ".
            for (Map.Entry<Long, String> entry : userAnswerFlag.entrySet()) {
                Long key = entry.getKey();
                String value = userAnswerFlag.get(key);
                questionIds.append(key + ",");
                // Single quotes are doubled so a value stays inside its SQL string literal. A null
                // value is concatenated as the text null between the quotes.
                answers.append("WHEN " + key + " THEN '" + (value == null ? null : value.replace("'", "''")) + "' ");
            }

            // Every key appends a comma, so for a non-empty map this always trims the single
            // trailing comma: "12,15," becomes "12,15".
            if (questionIds.toString().contains(",")) {
                questionIds.delete(questionIds.length() - 1, questionIds.length());
            }
            ExamDatabase database = ExamDatabase.getInstance();
            // The column selector "answer" tells updateQuestionField which field the branch text
            // is for.
            database.updateQuestionField(questionIds.toString(), answers.toString(), "answer");
        }

        // Notes follow the same id-list and WHEN/THEN building as answers, with the selector
        // "note".
        if (notes != null && notes.size() > 0) {
            // 将用户笔记按questionId更新到数据库
            StringBuffer questionIds = new StringBuffer();
            StringBuffer answers = new StringBuffer();

            for (Map.Entry<Long, String> entry : notes.entrySet()) {
                Long key = entry.getKey();
                String value = notes.get(key);
                questionIds.append(key + ",");
                answers.append("WHEN " + key + " THEN '" + (value == null ? null : value.replace("'", "''")) + "' ");
            }

            if (questionIds.toString().contains(",")) {
                questionIds.delete(questionIds.length() - 1, questionIds.length());
            }
            ExamDatabase database = ExamDatabase.getInstance();
            database.updateQuestionField(questionIds.toString(), answers.toString(), "note");
        }

        if (!TextUtils.isEmpty(favoriteIds)) {
            ExamDatabase database = ExamDatabase.getInstance();
            // Favorites pass the id string with no branch text, and "collect" as the selector.
            database.updateQuestionField(favoriteIds, null, "collect");
        }
    }

    /**
     * 清除本地缓存的答题记录
     */
    private void clearLocalAnswers() {
        //重置用户答案
        ExamDatabase database = ExamDatabase.getInstance();
        // Resets answers, notes and favorite flags for every row of the question table. The WHERE
        // clauses limit each update to rows not already at the reset value.
        database.executeSql("UPDATE question SET user_answer = '' where user_answer != ''");

        //重置题目笔记
        database.executeSql("update question set note='' where note != ''");

        //重置收藏状态
        database.executeSql("update question set is_favorite=0 where is_favorite!=0");
    }

    /**
     * 获取考试科目
     */
    @Override
    public void loadSubjects() {

        HashMap<String, Object> params = new HashMap<>();
        // The subject list uses user signing and sends no extra fields.
        ApiClient.signUserParams(params);
        addSubscription(ApiClient.getApiService().listProfessions(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<List<AppSubjectEntity>>() {
                    @Override
                    public void onFailed(String message) {
                        view.showToast(message);
                        view.showSubjectsFailed();
                    }

                    @Override
                    public void onSuccess(List<AppSubjectEntity> data, String message) {
                        // hideLoading is outside the try, so only an exception from showSubjects
                        // is swallowed.
                        view.hideLoading();
                        try {
                            view.showSubjects(data);
                        } catch (Exception e) {
                        }
                    }

                    // Only delegates. Loading is hidden in onSuccess, while the failure paths call
                    // showSubjectsFailed instead.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showToast("获取数据失败");
                        view.showSubjectsFailed();
                    }
                }));
    }

    /**
     * 同步数据
     *
     * @param userId          用户ID
     * @param record          用户答案
     * @param favoriteIds     收藏的题目
     * @param noteQuestions   笔记题目
     */
    @Override
    public void submitAnswers(String userId, List<OffQuestionEntity> record,
                              String favoriteIds, List<OffQuestionEntity> noteQuestions) {

        // A raw Map lets String, id and time values of any type go in together under the computed
        // keys.
        Map params = new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId", userId);

        // 答案上传
        if (record != null && record.size() > 0) {
            // Records become indexed keys: two records give record[0].questionId,
            // record[0].userAnswer, record[0].createTime, then the same three keys for record[1].
            for (int i = 0; i < record.size(); i++) {
                params.put("record[" + i + "].questionId", record.get(i).getId());
                params.put("record[" + i + "].userAnswer", record.get(i).getUserAnswer());
                params.put("record[" + i + "].createTime", record.get(i).getCreateTime());
            }
        }

        // 收藏题目上传
        if (!TextUtils.isEmpty(favoriteIds)) {
            // Favorites go as one string field, not as indexed entries.
            params.put("favoriteQuestions", favoriteIds);
        }

        // 笔记上传
        if (noteQuestions != null && noteQuestions.size() > 0) {
            for (int i = 0; i < noteQuestions.size(); i++) {
                // Notes use note[i].questionId and note[i].content, numbered from 0 apart from the
                // record indexes.
                params.put("note[" + i + "].questionId", noteQuestions.get(i).getId());
                params.put("note[" + i + "].content", noteQuestions.get(i).getNote());
            }
        }

        addSubscription(ApiClient.getApiService().submitUserData(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onFailed(String message) {
                        view.showToast(message);
                        view.onSubmitFailed();
                    }

                    @Override
                    public void onSuccess(String data, String message) {
                        // Success notifies onAnswerSaved. If the view throws, the outcome is
                        // reported as onSubmitFailed, the same callback used for server and
                        // transport failures.
                        try {
                            view.onAnswerSaved();
                        } catch (Exception e) {
                            view.onSubmitFailed();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.dismissProgressDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onSubmitFailed();
                    }
                }));
    }
}
