/*
 * Checks an app version by type and uploads practice data. Each request uses a signed parameter
 * map, io-thread execution and main-thread ResultSubscriber callbacks that toggle loading.
 * saveAnswers flattens two entity lists into indexed form keys, record[i] for answers and note[j]
 * for starred notes, beside an optional favoriteQuestions string.
 */
package app.practice.presenter;

import android.text.TextUtils;

import com.lorvono.ydcharter.entitys.AppVersionEntity;
import com.lorvono.ydcharter.entitys.OffQuestionEntity;

import app.base.BasePresenter;
import g.t.a.network.ApiClient;
import app.api.ResultSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PracticePresenterImpl extends BasePresenter<PracticeContract.PracticeView> implements PracticeContract.PracticePresenter {
    @Override
    public void checkAppVersion(String type) {
        HashMap<String, Object> params = new HashMap<>();
        ApiClient.signWebParams(params);
        // type is passed to getAppVersionByType as its own argument, outside the signed map.
        addSubscription(ApiClient.getApiService().getAppVersionByType(type,params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<AppVersionEntity>() {
                    @Override
                    public void onFailed(String msg) {
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(AppVersionEntity entity, String message) {
                        try {
                            view.showAppVersion(entity);
                        } catch (Exception e) {
                        }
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
                }));
    }

    @Override
    public void saveAnswers(String userId, List<OffQuestionEntity> answerList, String notesList, List<OffQuestionEntity> star) {
        Map<String, Object> params = new HashMap<>();
        // Exam signing is used here, unlike the web signing in checkAppVersion.
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        // A null or empty answer list adds no record keys. Example: two answers produce
        // record[0].questionId, record[0].userAnswer and record[0].createTime, plus the same three
        // for record[1], six keys in all.
        if (null != answerList && answerList.size() > 0) {
            for (int i = 0; i < answerList.size(); i++) {
                params.put("record[" + i + "].questionId", answerList.get(i).getId());
                params.put("record[" + i + "].userAnswer", answerList.get(i).getUserAnswer());
                params.put("record[" + i + "].createTime", answerList.get(i).getCreateTime());
            }
        }

        // The favorites string is sent as given and is omitted when null or empty.
        if (!TextUtils.isEmpty(notesList)) {
            params.put("favoriteQuestions", notesList);
        }

        // Each starred entity adds note[j].questionId and note[j].content, with the content taken
        // from getNote; three entities give indices 0 to 2, and the note prefix keeps these apart
        // from the record keys.
        if (null != star && star.size() > 0) {
            for (int j = 0; j < star.size(); j++) {
                params.put("note[" + j + "].questionId", star.get(j).getId());
                params.put("note[" + j + "].content", star.get(j).getNote());
            }
        }

        addSubscription(ApiClient.getApiService().submitUserData(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onFailed(String msg) {
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(String t, String message) {
                        try {
                            // On success only onAnswersSaved is called; no server message is
                            // toasted here.
                            view.onAnswersSaved();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Loading is cleared only in onCompleted; this class has no onError
                        // override.
                        view.hideLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }
                }));
    }
}
