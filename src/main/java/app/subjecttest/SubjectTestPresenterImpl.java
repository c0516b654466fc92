/*
 * Presenter for the subject-test screen. Both methods sign a new parameter map with
 * signExamParams, run the request on the io scheduler, deliver callbacks on the main thread and
 * register the subscription with addSubscription. loadSubjectTest drives a loading indicator and
 * error messages. loadPaperList drives the view's page-level loading, content, empty and refresh
 * states.
 */
package app.subjecttest;

import android.text.TextUtils;

import com.lorvono.ydcharter.entitys.PaperEntity;
import com.lorvono.ydcharter.entitys.SubjectTestEntity;

import app.api.ResultSubscriber;

import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubjectTestPresenterImpl extends BasePresenter<SubjectTestContract.SubjectTestView>
        implements SubjectTestContract.SubjectTestPresenter {

    /**
     * Sends userId and paperId to checkNewPaper. Start and completion toggle showLoading and
     * hideLoading. A server failure shows the server's message, and a transport error shows a
     * fixed text.
     */
    @Override
    public void loadSubjectTest(String userId, String paperId) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        params.put("paperId", paperId);

        addSubscription(ApiClient.getApiService().checkNewPaper(params).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<SubjectTestEntity>() {
                    @Override
                    public void onFailed(String eMsg) {
                        view.showError(eMsg);
                    }

                    @Override
                    public void onSuccess(SubjectTestEntity data, String info) {
                        try {
                            view.showSubjectTest(data);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showError("获取数据失败");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }
                }));

    }

    /**
     * Lists the papers under subjectTestId, which goes to listPapersByType as its own argument
     * rather than in the map. pharmacistType is added only when subject equals "pharmacist", so
     * for another subject that value is not sent.
     */
    @Override
    public void loadPaperList(String subject, String userId, String subjectTestId, int pharmacistType) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId", userId);

        if (TextUtils.equals(subject, "pharmacist")) {
            params.put("pharmacistType", pharmacistType);
        }

        addSubscription(ApiClient.getApiService().listPapersByType(subjectTestId, params).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<List<PaperEntity>>() {

                    @Override
                    public void onFailed(String eMsg) {
                        view.showError(eMsg);
                    }

                    @Override
                    public void onSuccess(List<PaperEntity> data, String info) {
                        try {
                            // showContent is called before showPaperList, so the list is bound
                            // after the page has switched from loading to content.
                            view.showContent();
                            view.showPaperList(data);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Completion only calls hideRefresh; the full loading page is replaced by
                        // showContent on success or showEmpty on error.
                        view.hideRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // There is no page number in this request, so every error shows the empty
                        // state and onStart always shows the full loading page.
                        view.showEmpty();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoadingPage();
                    }
                }));

    }
}
