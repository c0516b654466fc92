/*
 * Implements the three paper requests. Each signs its map with `signExamParams`, runs on the io
 * scheduler and delivers on the main thread. `requestPaperInfoList` and `checkModuleLock` wrap the
 * call in `showLoading`/`hideLoading` and report failures through `showError`. `requestPaper`
 * splits first-page from later-page loading and error feedback, and on completion calls
 * `hideProgress` and then `onRequestComplete`. Exceptions thrown by view callbacks in `onSuccess`
 * are swallowed.
 */
package app.paper;

import android.text.TextUtils;

import com.lorvono.ydcharter.application.MyApplication;
import com.lorvono.ydcharter.entitys.PaperEntity;
import com.lorvono.ydcharter.entitys.PaperInfoEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;
import app.util.SpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PaperPresenterImpl extends BasePresenter<PaperContract.PaperView> implements PaperContract.PaperPresenter {

    @Override
    public void requestPaperInfoList(String userId, String subjectId) {
        Map<String, Object> map = new HashMap<>();
        ApiClient.signExamParams(map);
        map.put("userId", userId);
        // The subject id argument is sent under the `paperId` key.
        map.put("paperId", subjectId);
        addSubscription(ApiClient.getApiService().checkPaper(map)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<List<PaperInfoEntity>>() {
                    @Override
                    public void onFailed(String message) {

                        view.showError(message);
                    }

                    @Override
                    public void onSuccess(List<PaperInfoEntity> list, String message) {
                        try {
                            view.showPaperInfoList(list);

                        } catch (Exception e) {

                        }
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

                    @Override
                    public void onStart() {
                        super.onStart();

                        view.showLoading();
                    }
                }));
    }

    @Override
    public void requestPaper(String userId, String appType, final int currentPage) {
        Map<String, Object> map = new HashMap<>();
        ApiClient.signExamParams(map);
        map.put("paper.userId", userId);
        map.put("paper.type", 2);

        // Pages are numbered from 1, matching the `currentPage == 1` checks below.
        map.put("page.currentPage", currentPage);

        // Only the "pharmacist" app type adds `pharmacistType`, read from `SpUtils` with a default
        // of 1. The `(int)` cast needs the stored value to be an `Integer`, or it throws
        // `ClassCastException`.
        if (TextUtils.equals(appType, "pharmacist")) {
            map.put("pharmacistType", (int) SpUtils.get(MyApplication.getInstance(), "pharmacistSubjectType", 1));
        }

        addSubscription(ApiClient.getApiService().listPapers(map)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<PaperEntity>() {
                    @Override
                    public void onFailed(String message) {
                        view.showError(message);
                    }

                    @Override
                    public void onSuccess(PaperEntity entity, String message) {
                        try {
                            // `showContent` runs before `showPaper` so the content area is visible
                            // when the list binds.
                            view.showContent();
                            view.showPaper(entity);

                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                        view.hideProgress();
                        view.onRequestComplete();
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);

                        // Page 1 errors replace the whole screen through `showFirstPageError`; any
                        // later page, for example 3, calls `showLoadMoreError` so already shown
                        // pages stay.
                        if (currentPage == 1) {
                            view.showFirstPageError();
                        } else {
                            view.showLoadMoreError();
                        }

                    }

                    @Override
                    public void onStart() {
                        super.onStart();

                        // Only the first page triggers a loading call here; later pages get none.
                        if (currentPage == 1) {
                            view.showFirstPageLoading();
                        }
                    }
                }));
    }

    @Override
    public void checkModuleLock(String userId, String appType) {
        Map<String, Object> map = new HashMap<>();
        ApiClient.signExamParams(map);
        map.put("userId", userId);
        // The app type is sent as `otherId`, together with the fixed `moduleLock` value
        // "paperMonth".
        map.put("otherId", appType);
        map.put("moduleLock", "paperMonth");

        addSubscription(ApiClient.getApiService().shareLock(map)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onFailed(String msg) {

                        view.showError(msg);
                    }

                    @Override
                    public void onSuccess(String result, String msg) {

                        try {
                            // The returned string is ignored; `onLockChecked` only signals that
                            // the call succeeded.
                            view.onLockChecked();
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
                    public void onError(Throwable error) {
                        super.onError(error);

                        // Transport errors get the fixed failure text, while `onFailed` passes on
                        // the server's own message.
                        view.showError("获取数据失败");
                    }
                }));
    }
}
