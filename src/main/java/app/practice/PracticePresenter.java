/*
 * Builds signed request parameters for the practice screens' server calls, runs each call on the
 * RxJava io scheduler and delivers the result to the attached view on the Android main thread.
 * Every method takes the same path: fill a parameter map, sign it through ApiClient, subscribe
 * with a ResultSubscriber and register the subscription with addSubscription. Favorites and notes
 * also use the local user_data table in ExamDatabase. A favorite call that fails, or a note call
 * that errors, is recorded there, and a successful call deletes the matching rows. Answer
 * submissions flatten question lists into indexed record[i] form keys.
 */
package app.practice;

import android.text.TextUtils;

import com.lorvono.ydcharter.entitys.CommentEntity;
import com.lorvono.ydcharter.entitys.ExamEntity;
import com.lorvono.ydcharter.entitys.QuestionEntity;
import com.lorvono.ydcharter.entitys.SubmitPaperEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import app.database.exam.ExamDatabase;
import g.t.a.network.ApiClient;
import app.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PracticePresenter extends BasePresenter<PracticeContract.View2> implements PracticeContract.Presenter {


    //提交周测
    @Override
    public void submitWeekTest(String userId, String userWeekTestId, int useTime, List<QuestionEntity> answerList) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        params.put("userWeekTestId",userWeekTestId);
        params.put("useTime",useTime);

        // Each answer becomes a group of keys that share index i. For example, the second question
        // in the list produces record[1].questionId and record[1].userAnswer, so list order
        // decides the indices.
        for (int i = 0; i < answerList.size(); i++) {
            QuestionEntity q = answerList.get(i);
            params.put("record[" + i + "].questionId", q.getId());
            // Commas are stripped from the answer, so a multi-choice answer stored as "A,B" is
            // sent as "AB".
            params.put("record[" + i + "].userAnswer", q.getUserAnswer().replace(",", ""));
            // Only questions of type 3 may carry media. The video and image URLs are each sent
            // only when non-empty, so a missing URL adds no key at all rather than an empty value.
            if (q.getType() == 3) {
                String videoUrl = q.getVideoUrl();
                if (!TextUtils.isEmpty(videoUrl)) {
                    String strKey = "record[" + i + "].videoUrl";
                    params.put(strKey, videoUrl);

                }

                String imgUrl = q.getImgUrl();
                if (!TextUtils.isEmpty(imgUrl)) {
                    String strKey = "record[" + i + "].imgUrl";
                    params.put(strKey, imgUrl);
                }
            }
        }

        // subscribeOn and unsubscribeOn move the request onto the io scheduler, and observeOn
        // delivers the callbacks on the Android main thread, where the view methods are called
        // directly.
        addSubscription(ApiClient.getApiService().modifyWeekTest(params).subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String s, String message) {
                        // The success payload is not used; only the event is reported to the view.
                        view.showSubmitSuccess();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoading();
                    }

                    @Override
                    public void onFailed(String message) {
                        // Both failure paths end with onSubmitFinished so the screen can leave its
                        // submitting state. onFailed shows the server's message, and onError shows
                        // a fixed one.
                        view.showMessage(message);
                        view.onSubmitFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showMessage("提交失败");
                        view.onSubmitFinished();
                    }
                }));
    }


    /**
     * Sends plan-point answers in the same record[i] layout as submitWeekTest, but the server
     * returns a list of exams that goes to showExamList. Unlike the week test and paper
     * submissions, neither failure path here calls onSubmitFinished, so the view only receives a
     * message.
     */
    @Override
    public void submitPlanPoint(String userId, String planPointId, int planType, List<QuestionEntity> answerList) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        params.put("planPointId", planPointId);
        params.put("planType", planType);
        for (int i = 0; i < answerList.size(); i++) {
            QuestionEntity q = answerList.get(i);
            params.put("record[" + i + "].questionId", q.getId());
            params.put("record[" + i + "].userAnswer", q.getUserAnswer().replace(",", ""));
            if (q.getType() == 3) {
                String videoUrl = q.getVideoUrl();
                if (!TextUtils.isEmpty(videoUrl)) {
                    String strKey = "record[" + i + "].videoUrl";
                    params.put(strKey, videoUrl);

                }

                String imgUrl = q.getImgUrl();
                if (!TextUtils.isEmpty(imgUrl)) {
                    String strKey = "record[" + i + "].imgUrl";
                    params.put(strKey, imgUrl);
                }
            }
        }

        addSubscription(ApiClient.getApiService().modifyQuestionRecord(params).subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<List<ExamEntity>>() {
                    @Override
                    public void onSuccess(List<ExamEntity> list, String message) {
                        view.showExamList(list);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoading();
                    }

                    @Override
                    public void onFailed(String message) {
                        view.showMessage(message);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showMessage("提交失败");

                    }
                }));
    }

    //提交试卷
    @Override
    public void submitPaper(final Map<String, Object> params, final Map<Long, Float> scoreMap, Map<Long, QuestionEntity> answerMap) {
        // The caller's map is changed in place: it is signed and the records are added to it.
        // Reusing the same map for a later submit therefore keeps any record keys left over from
        // an earlier, longer submission.
        ApiClient.signExamParams(params);
        // isReturnMap is set to 1 on every paper submission, and the response is parsed as a
        // SubmitPaperEntity.
        params.put("isReturnMap", 1);
        // i starts at -1 and is incremented before use, so the first entry gets index 0, the
        // second index 1, and so on.
        int i = -1;
        // Indices follow answerMap's iteration order, so which question lands at record[0] depends
        // on the map implementation the caller passes in.
        for (Map.Entry<Long, QuestionEntity> entry : answerMap.entrySet()) {
            QuestionEntity qe = answerMap.get(entry.getKey());
            i = i + 1;
            // The score comes from scoreMap under the same question id. If scoreMap has no entry
            // for that id, null is put as the value.
            params.put("record[" + i + "].score", scoreMap.get(entry.getKey()));
            params.put("record[" + i + "].questionId", entry.getKey());
            // Unlike the week test and plan point paths, the answer goes through
            // StringUtils.normalize instead of a plain comma strip.
            params.put("record[" + i + "].userAnswer", StringUtils.normalize(qe.getUserAnswer()));

            if (qe.getType() == 3) {
                String videoUrl = qe.getVideoUrl();
                if (!TextUtils.isEmpty(videoUrl)) {
                    String strKey = "record[" + i + "].videoUrl";
                    params.put(strKey, videoUrl);
                }
                String imgUrl = qe.getImgUrl();
                if (!TextUtils.isEmpty(imgUrl)) {
                    String strKey = "record[" + i + "].imgUrl";
                    params.put(strKey, imgUrl);
                }
            }
        }

        addSubscription(ApiClient.getApiService().modifyPaperRecord(params).subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<SubmitPaperEntity>() {
                    @Override
                    public void onSuccess(SubmitPaperEntity pe, String message) {
                        // The server's SubmitPaperEntity is handed to the view as received.
                        view.showSubmitPaperResult(pe);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoading();
                    }

                    @Override
                    public void onFailed(String message) {
                        view.showMessage(message);
                        view.onSubmitFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showMessage("提交失败");
                        view.onSubmitFinished();
                    }
                }));
    }


    //---------------------收藏-------手动收藏------------------
    @Override
    public void toggleFavorite(Map<String, Object> params, final boolean shouldFavorite) {
        // questionId is read before signing. The cast unboxes a Long, so a missing key throws
        // NullPointerException and an Integer value throws ClassCastException.
        final long questionId = (long) params.get("questionId");
        ApiClient.signExamParams(params);
        // shouldFavorite picks the action string: "add" when true, "del" otherwise.
        String ac = shouldFavorite ? "add" : "del";
        // There is no onStart or onCompleted override here, so toggling a favorite shows no
        // loading indicator.
        addSubscription(ApiClient.getApiService().getQuestionFavorite(ac, params).subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String s, String message) {
                        // On success, any pending local favorite row for the question is removed
                        // and note rows are kept. Database exceptions are caught and dropped, so a
                        // local cleanup problem does not reach the view.
                        try {
                            ExamDatabase db = ExamDatabase.getInstance();
                            db.executeSql("delete from user_data where question_id= " + questionId + " and type!='note'");
                        } catch (Exception e) {

                        }
                    }


                    @Override
                    public void onFailed(String message) {
                        //本地也保存起来
                        updateLocalFavorite(questionId, shouldFavorite);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        //本地也保存起来
                        updateLocalFavorite(questionId, shouldFavorite);

                    }
                }));


    }

    @Override
    public void saveNote(Map<String, Object> params) {
        // questionId is taken before signing and kept for the local user_data cleanup. The cast
        // expects a Long under the questionId key.
        final Long questionId = (Long) params.get("questionId");
        ApiClient.signExamParams(params);

        addSubscription(ApiClient.getApiService().addQuestionNote(params).subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String s, String msg) {
                        try {
                            // The server message is shown first, then the local note marker for
                            // this question is deleted. Both steps share one try block, so if
                            // showMessage throws, the delete is skipped and the exception is
                            // dropped.
                            view.showMessage(msg);
                            ExamDatabase db = ExamDatabase.getInstance();
                            db.executeSql("delete from user_data  where question_id=" + questionId + " and type='note'");

                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoading();
                    }

                    @Override
                    public void onFailed(String message) {
                        // A server-side rejection only shows the message. Unlike onError, it
                        // writes no local note marker.
                        view.showMessage(message);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On a transport error, a note marker is stored locally. Deleting first
                        // means the question ends with a single 'note' row instead of one per
                        // failed attempt. These statements are outside any try block.
                        ExamDatabase db = ExamDatabase.getInstance();
                        db.executeSql("delete from user_data  where question_id=" + questionId + " and type='note'");
                        db.executeSql("insert into user_data (question_id,type) VALUES (" + questionId + ",'note')");

                    }
                }));


    }

    //------------------------评论----------------------------
    @Override
    public void addComment(String userId, Long questionId, String answerType, String content) {
        // Comments are signed with signUserParams rather than the exam signing used elsewhere in
        // this class. The question id is sent as otherId and answerType as type.
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        params.put("type", answerType);
        params.put("otherId", questionId);
        params.put("content", content);

        addSubscription(ApiClient.getApiService().addNewComment(params).subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<CommentEntity>() {
                    @Override
                    public void onSuccess(CommentEntity ce, String msg) {
                        // The server message is shown before the created comment is passed to
                        // showCommentResult. An exception from either view call is dropped.
                        try {
                            view.showMessage(msg);
                            view.showCommentResult(ce);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoading();
                    }

                    @Override
                    public void onFailed(String message) {
                        view.showMessage(message);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showMessage("出错了");

                    }

                }));

    }

    //加载用户答案
    @Override
    public void loadUserAnswers(String userId, String planPointId, int planType, int examCateId) {

        // The request carries the signed map plus userId and userAnswer=1. The first argument to
        // getPointQuestionUserData is an empty string.
        Map<String, Object> params = new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        params.put("userAnswer",1);

        addSubscription(ApiClient.getApiService().getPointQuestionUserData("", params).subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Map<Long, ExamEntity>>() {
                    // The answers arrive as a map from question id to ExamEntity and go straight
                    // to showQuestionMap. Exceptions thrown by the view are caught and dropped.
                    @Override
                    public void onSuccess(Map<Long, ExamEntity> result, String message) {
                        try {
                            view.showQuestionMap(result);
                        } catch (Exception e) {

                        }
                    }


                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    // Failures are ignored and no loading indicator is shown, so a failed load
                    // leaves the screen as it was.
                    @Override
                    public void onFailed(String message) {

                    }
                }));


    }


    //加载用户答案
    @Override
    public void loadQuestionAnswers(String userId,String questionIds, int planType) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        // questionIds is sent as a single string, in whatever format the caller built.
        params.put("questionIds",questionIds);
        params.put("userAnswer",1);

        // Uses the same endpoint and parameter keys as loadQuestionScores. Both deliver their
        // result through showQuestionMap with silent failure.
        addSubscription(ApiClient.getApiService().getQuestionUserData(params).subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Map<Long, ExamEntity>>() {
                    @Override
                    public void onSuccess(Map<Long, ExamEntity> result, String message) {
                        try {
                            view.showQuestionMap(result);
                        } catch (Exception e) {

                        }
                    }


                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onFailed(String message) {

                    }
                }));


    }
    //加载某条记录的所有用户答案---
    @Override
    public void loadRecordAnswers(String userId, String paperRecordId) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        // Fetches every answer under one paperRecordId through getWeekTestUserData.
        params.put("paperRecordId",paperRecordId);
        params.put("userAnswer",1);

        addSubscription(ApiClient.getApiService().getWeekTestUserData(params).subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Map<Long, ExamEntity>>() {
                    @Override
                    public void onSuccess(Map<Long, ExamEntity> result, String message) {
                        try {
                            view.showQuestionMap(result);
                        } catch (Exception e) {

                        }
                    }


                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onFailed(String message) {

                    }
                }));


    }

    //加载个人记录
    @Override
    public void loadPaperRecord(String userId, String paperId, String paperRecordId, String recordType) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        params.put("paperId", paperId);
        params.put("paperRecordId",paperRecordId);
        // recordType is passed through as given, together with paperId and paperRecordId.
        // userAnswer is fixed at 1, as in the other loads.
        params.put("recordType",recordType);
        params.put("userAnswer",1);

        addSubscription(ApiClient.getApiService().getPaperUserData(params).subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Map<Long, ExamEntity>>() {
                    @Override
                    public void onSuccess(Map<Long, ExamEntity> result, String message) {
                        try {
                            view.showQuestionMap(result);
                        } catch (Exception e) {

                        }
                    }


                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onFailed(String message) {

                    }
                }));


    }

    @Override
    public void loadQuestionScores(String userId, String questionIds, int answerType) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        params.put("questionIds", questionIds);

        params.put("userAnswer",1);

        // Sends userId and questionIds with userAnswer=1 to getQuestionUserData. The result
        // reaches the view as the same question-id map the answer loads use.
        addSubscription(ApiClient.getApiService().getQuestionUserData(params).subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Map<Long, ExamEntity>>() {
                    @Override
                    public void onSuccess(Map<Long, ExamEntity> result, String message) {
                        try {
                            view.showQuestionMap(result);
                        } catch (Exception e) {

                        }
                    }


                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onFailed(String message) {

                    }
                }));


    }


    /**
     * Records a favorite change locally for a question whose server call did not succeed. The type
     * column holds add_favorite or delete_favorite; for example, shouldFavorite false for question
     * 42 inserts (42,'delete_favorite'). Deleting every non-note row first keeps one pending
     * favorite action per question, so toggling twice offline keeps only the last choice. Note
     * rows are left untouched.
     */
    public void updateLocalFavorite(long questionId, boolean shouldFavorite) {
        String type = shouldFavorite ? "add_favorite" : "delete_favorite";
        ExamDatabase db = ExamDatabase.getInstance();
        //删除可能存在的，无视结果
        db.executeSql("delete from user_data where question_id=" + questionId + " and type!='note'");
        db.executeSql("insert into user_data (question_id,type) VALUES (" + questionId + ",'" + type + "')");
    }


}
