/*
 * Turns exam submissions and progress saves into signed parameter maps and sends them through
 * ApiClient's service. Each call subscribes on the io scheduler and delivers callbacks on the
 * Android main thread, and each subscription is handed to addSubscription. The three submit
 * methods show loading on start, hide it on completion, and report errors or failures with
 * showError. The four save methods report errors or failures only, through onPointSaved, and do
 * nothing on success. Per-question data is flattened into indexed keys of the form
 * "record[i].field".
 */
package app.exam.submit;

import com.lorvono.ydcharter.entitys.ExamEntity;
import com.lorvono.ydcharter.entitys.QuestionEntity;
import com.lorvono.ydcharter.entitys.SubmitPaperEntity;

import app.api.ResultSubscriber;
import app.util.LogUtils;
import app.util.StringUtils;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExamSubmitPresenterImpl extends BasePresenter<ExamSubmitContract.ExamSubmitView> implements ExamSubmitContract.ExamSubmitPresenter {

    /**
     * Sends every question's id and answer for a week test; a success only signals
     * onSubmitSuccess, since the returned string is ignored.
     */
    @Override
    public void submitWeekTest(String userId, String userWeekTestId, int useTime, List<QuestionEntity> allQuestions) {
        Map<String, Object> params = new HashMap<>();
        // Lets ApiClient put its exam signing entries into the map before the request fields are
        // added.
        ApiClient.signExamParams(params);
        params.put("userId",userId);
        params.put("userWeekTestId",userWeekTestId);
        params.put("useTime",useTime);

        // List order sets the index: the question at index 0 fills "record[0].questionId" and
        // "record[0].userAnswer". Commas are stripped from answers, so "A,C" is sent as "AC".
        // Every question must have a non-null user answer, or replace throws.
        for (int i = 0; i < allQuestions.size(); i++) {
            params.put("record[" + i + "].questionId", allQuestions.get(i).getId());
            params.put("record[" + i + "].userAnswer", allQuestions.get(i).getUserAnswer().replace(",", ""));
        }

        // The network work runs on the io scheduler, and the callbacks run on the main thread
        // where the view can be touched.
        addSubscription(ApiClient.getApiService().modifyWeekTest(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Transport errors show a fixed message, while onFailed shows the message
                        // from the response.
                        view.showError("提交失败");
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
                    public void onFailed(String message) {
                        view.showError(message);
                    }

                    @Override
                    public void onSuccess(String data, String message) {
                            view.onSubmitSuccess();
                    }
                }));
    }

    /**
     * Same record format as submitWeekTest, keyed by planPointId and planType; the response list
     * of ExamEntity goes to showExams.
     */
    @Override
    public void submitPlan(String userId, String planPointId,int planType, List<QuestionEntity> allQuestions) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId",userId);
        params.put("planPointId",planPointId);
        params.put("planType",planType);

        for (int i = 0; i < allQuestions.size(); i++) {
            params.put("record[" + i + "].questionId", allQuestions.get(i).getId());
            params.put("record[" + i + "].userAnswer", allQuestions.get(i).getUserAnswer().replace(",", ""));
        }

        addSubscription(ApiClient.getApiService().modifyQuestionRecord(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<List<ExamEntity>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showError("提交失败");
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
                    public void onFailed(String message) {
                        view.showError(message);
                    }

                    @Override
                    public void onSuccess(List<ExamEntity> data, String message) {
                        view.showExams(data);
                    }
                }));
    }

    /**
     * Submits a paper with a score, id and answer per question, and sets isReturnMap to 1; the
     * returned SubmitPaperEntity goes to showSubmitResult.
     */
    @Override
    public void submitExam(String userId, String paperId, int useTime, Map<Long, Float> currentScoreMap, Map<Long, QuestionEntity> doneQuestionMap) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        params.put("paperId", paperId);
        params.put("useTime", useTime);
        params.put("isReturnMap", 1);

        // 遍历所有题目
        int questionIndex = 0;
        // Indices follow doneQuestionMap's iteration order, so which question becomes record[0]
        // depends on the Map type the caller passes. Each record still carries its own questionId.
        // A question with no entry in currentScoreMap is sent with a null score.
        for (Map.Entry<Long, QuestionEntity> entry : doneQuestionMap.entrySet()) {
            params.put("record[" + questionIndex + "].score", currentScoreMap.get(entry.getKey()));
            params.put("record[" + questionIndex + "].questionId", entry.getKey());
            // Unlike the other submit methods, answers here go through StringUtils.formatAnswer
            // rather than a comma strip.
            params.put("record[" + questionIndex + "].userAnswer", StringUtils.formatAnswer(doneQuestionMap.get(entry.getKey()).getUserAnswer()));
            questionIndex++;
        }

        addSubscription(ApiClient.getApiService().modifyPaperRecord(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<SubmitPaperEntity>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showError("提交失败");
                        // This error path also logs the exception message, which the other submit
                        // methods do not.
                        LogUtils.log(e.getMessage());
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
                    public void onFailed(String message) {
                        view.showError(message);
                    }

                    @Override
                    public void onSuccess(SubmitPaperEntity data, String message) {
                        view.showSubmitResult(data);
                    }
                }));
    }

    /**
     * Sends only userId and paperId. pointId is kept just to be passed back, with a time of 0, if
     * the call errors or fails; success does nothing.
     */
    @Override
    public void saveRecord(String userId, String paperId, String pointId) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        params.put("paperId", paperId);
        addSubscription(ApiClient.getApiService().reloadPaper(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onPointSaved(pointId,0l);
                    }

                    @Override
                    public void onFailed(String message) {
                        view.onPointSaved(pointId,0l);
                    }

                    @Override
                    public void onSuccess(String data, String message) {

                    }
                }));
    }

    /**
     * Works on the caller's own map. It reads questionIds before signing adds entries, and the
     * signing entries stay in that map afterwards. The value must be a String or absent; if
     * absent, null is passed back on failure.
     */
    @Override
    public void saveQuestionRecords(Map<String,Object> params) {
        String questionIds = (String) params.get("questionIds");
        ApiClient.signExamParams(params);
        addSubscription(ApiClient.getApiService().reloadCharterQuestion(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onPointSaved(questionIds,0l);
                    }

                    @Override
                    public void onFailed(String message) {
                        view.onPointSaved(questionIds,0l);
                    }

                    @Override
                    public void onSuccess(String data, String message) {

                    }
                }));
    }


    /**
     * Sends idStr as pointRoughIdStr. On error or failure, both idStr and the caller's
     * allPointDoTime are passed back unchanged, unlike saveRecord, which passes 0.
     */
    @Override
    public void savePointRoughRecord(String userId, int examFlag, String idStr,Long allPointDoTime) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        params.put("pointRoughIdStr", idStr);
        addSubscription(ApiClient.getApiService().reloadRoughQuestionPoint(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onPointSaved(idStr,allPointDoTime);
                    }

                    @Override
                    public void onFailed(String message) {
                        view.onPointSaved(idStr,allPointDoTime);
                    }

                    @Override
                    public void onSuccess(String data, String message) {

                    }
                }));
    }

    /**
     * Same flow as savePointRoughRecord, but idStr goes under pointIdStr to reloadQuestion.
     */
    @Override
    public void savePointRecord(String userId, int examFlag, String idStr,Long allPointDoTime) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        params.put("pointIdStr", idStr);
        addSubscription(ApiClient.getApiService().reloadQuestion(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onPointSaved(idStr,allPointDoTime);
                    }

                    @Override
                    public void onFailed(String message) {
                        view.onPointSaved(idStr,allPointDoTime);
                    }

                    @Override
                    public void onSuccess(String data, String message) {

                    }
                }));
    }
}
