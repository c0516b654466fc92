/*
 * Network presenter for the paper screen. Each public method signs a fresh parameter map with
 * ApiClient and adds its own fields. It then runs the request on the io scheduler, delivers
 * callbacks on the Android main thread and registers the subscription through addSubscription.
 * Callbacks drive the shared view: onStart shows a loading state, onSuccess passes the data on,
 * onCompleted hides the indicator, and onFailed and onError report errors. checkVersion is the
 * exception: it shows nothing while loading and stays silent on failure.
 */
package app.paper.info;

import android.text.TextUtils;

import com.lorvono.ydcharter.entitys.PaperEntity;
import com.lorvono.ydcharter.entitys.PaperInfoEntity;
import com.lorvono.ydcharter.entitys.SqlEntity;

import app.api.ResultSubscriber;
import app.database.exam.ExamDatabase;
import app.util.LogUtils;

import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PaperPresenterImpl extends BasePresenter<PaperContract.PaperView> implements PaperContract.PaperPresenter {
    @Override
    public void loadPaperInfo(String userId, String paperId) {
        // The map is signed first and only then receives the request fields; every request in this
        // class keeps that sign-then-fill order.
        Map<String, Object> params = new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        params.put("paperId", paperId);

        addSubscription(ApiClient.getApiService().checkPaper(params).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<List<PaperInfoEntity>>() {

                    @Override
                    public void onFailed(String eMsg) {
                       // A failure reported by the server is shown with its own message text,
                       // while a transport error in onError below shows a fixed text instead.
                       view.showError(eMsg);
                    }

                    @Override
                    public void onSuccess(List<PaperInfoEntity> data, String info) {
                        try {
                            view.showPaperInfo(data);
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
     * Compares currentVersion with the version the server lists for subject, and asks the view to
     * offer an update only when the server's number is larger. The reply needs a non-empty url and
     * a non-empty version for the subject; otherwise nothing is shown.
     */
    @Override
    public void checkVersion(final int currentVersion, final String subject) {
        HashMap<String, Object> params = new HashMap<>();
        ApiClient.signWebParams(params);

        addSubscription(ApiClient.getApiService().getWebsiteSql(params).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<SqlEntity>() {

                    @Override
                    public void onSuccess(SqlEntity data, String info) {
                        String url = data.getUrl();
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        String serVersion = null;
                        // Only the subject keys west, east, nursing, charterwest and pharmacist
                        // select a version field. Any other subject leaves serVersion null, so the
                        // method returns below.
                        if ("west".equals(subject)) {
                            serVersion = data.getWest();
                        } else if ("east".equals(subject)) {
                            serVersion = data.getEast();
                        } else if ("nursing".equals(subject)) {
                            serVersion = data.getNursing();
                        } else if ("charterwest".equals(subject)) {
                            serVersion = data.getCharterwest();
                        } else if ("pharmacist".equals(subject)) {
                            serVersion = data.getPharmacist();
                        }
                        if (TextUtils.isEmpty(serVersion)) {
                            return;
                        }
                        // The version text is read as a decimal int. Example: currentVersion 3 and
                        // a server value "5" give onlineVersion 5, so showUpdateDialog(url, 3, 5)
                        // runs; a server value of "3" or "2" shows nothing.
                        int onlineVersion = Integer.parseInt(serVersion);
                        LogUtils.log(onlineVersion + "..线上版本");
                        if (currentVersion < onlineVersion) {
                            ExamDatabase.getInstance();
                            view.showUpdateDialog(url, currentVersion, onlineVersion);
                        }
                    }

                    // A failed version check is silent, so the view gets no error and no dialog.
                    @Override
                    public void onFailed(String eMsg) {
                    }
                }));

    }

    /**
     * Requests one page of papers of the given type for the user. pharmacistType is sent only when
     * subject is exactly "pharmacist"; for any other subject the value is not put into the map.
     */
    @Override
    public void loadPaperDetail(final String subject, String userId, int pharmacistType, int type, final int currentPage) {

        Map<String, Object> params = new HashMap<>();
        ApiClient.signExamParams(params);
        // These keys use dotted names such as paper.userId and page.currentPage, unlike the flat
        // userId key used by the other requests in this class.
        params.put("paper.userId", userId);
        params.put("paper.type", type);
        params.put("page.currentPage", currentPage);
        if(TextUtils.equals(subject, "pharmacist")){
            params.put("pharmacistType", pharmacistType);
        }
        addSubscription(ApiClient.getApiService().listPapers(params).subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<PaperEntity>() {
                    @Override
                    public void onFailed(String eMsg) {
                       view.showError(eMsg);
                    }

                    @Override
                    public void onSuccess(PaperEntity data, String info) {
                        try {
                            // showContent comes before showPaperDetail, so the content layout
                            // replaces the loading page before the data is bound.
                            view.showContent();
                            view.showPaperDetail(data);
                        }catch (Exception e){
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Completion stops both the progress indicator and the refresh indicator,
                        // since a page can be loaded either way.
                        view.hideProgress();
                        view.hideRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An error on the first page shows the empty state, because there is
                        // nothing loaded to fall back on. An error on page 2 or later shows a
                        // retry option instead.
                        if (currentPage == 1) {
                            view.showEmpty();
                        } else {
                            view.showRetry();
                        }
                    }
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The full-page loading state appears only for page 1; later pages load
                        // without it.
                        if (currentPage == 1) {
                            view.showLoadingPage();
                        }
                    }
        }));
    }

    /**
     * Asks the server about the lock on the fixed module "paperMonth". The token argument is sent
     * under the userId key and otherId under otherId. On success the view only gets onLockChecked,
     * since the returned string is not used.
     */
    @Override
    public void checkModuleLock(String token, String otherId) {

        Map<String, Object> params = new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId", token);
        params.put("otherId", otherId);
        params.put("moduleLock", "paperMonth");

        addSubscription(ApiClient.getApiService().shareLock(params).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<String>() {
            @Override
            public void onFailed(String eMsg) {
                view.showError(eMsg);
            }

            @Override
            public void onSuccess(String data, String info) {
                try {
                   view.onLockChecked();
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

}
