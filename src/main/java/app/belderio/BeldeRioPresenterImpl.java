/*
 * Runs five network requests for the exam report and analysis screen and passes their results to
 * the attached view. Each method creates a parameter map, hands it to ApiClient.signExamParams
 * while it is still empty, adds its own fields, and subscribes to the matching ApiService call.
 * The call runs on the IO scheduler and its callbacks arrive on the main thread. Each subscription
 * goes to the inherited addSubscription, and every callback uses the inherited view field. The
 * three loading requests show an error view on failure, while unlocking a module and binding a
 * phone number only show a toast.
 */
package app.belderio;

import android.text.TextUtils;

import com.lorvono.ydcharter.entitys.BeldeRioEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BeldeRioPresenterImpl extends BasePresenter<BeldeRioContract.BeldeRioView> implements BeldeRioContract.BeldeRioPresenter {

        @Override
        public void loadWeekReport(String id) {
                Map<String, Object> params = new HashMap<>();
                // signExamParams sees the map before any request field is in it; the fields are
                // put afterwards, so a key with the same name would be overwritten by them.
                ApiClient.signExamParams(params);
                params.put("weekId", id);
                // subscribeOn moves the network call to the IO scheduler and observeOn delivers
                // the later callbacks on the Android main thread, so the view methods below run on
                // the UI thread.
                addSubscription(
                        ApiClient.getApiService()
                                .getWeekTestReport(params)
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ResultSubscriber<BeldeRioEntity>() {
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
                                        public void onError(Throwable e) {
                                                super.onError(e);
                                                view.showToast("获取数据失败");
                                                view.showErrorView();
                                        }

                                        @Override
                                        public void onSuccess(BeldeRioEntity result, String msg) {
                                                view.showReport(result);
                                        }

                                        @Override
                                        public void onFailed(String msg) {
                                                view.showToast(msg);
                                                view.showErrorView();
                                        }
                                }));
        }

        @Override
        public void loadAnalysis(String userId, String paperRecordId) {
                Map<String, Object> params = new HashMap<>();
                ApiClient.signExamParams(params);
                params.put("userId", userId);
                params.put("paperRecordId", paperRecordId);
                // Apart from isNew, this builds the same operatePaperRecord request as
                // loadPaperAnalysis without a paperId.
                params.put("analyze", "yes");
                // isNew goes in as a Boolean rather than a String; the map's Object value type is
                // what lets it sit beside the String values.
                params.put("isNew", true);
                addSubscription(
                        ApiClient.getApiService()
                                .operatePaperRecord(params)
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ResultSubscriber<BeldeRioEntity>() {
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
                                        public void onError(Throwable e) {
                                                super.onError(e);
                                                view.showToast("获取数据失败");
                                                view.showErrorView();
                                        }

                                        @Override
                                        public void onSuccess(BeldeRioEntity result, String msg) {
                                                // The result goes to the same showAnalysis callback
                                                // that loadPaperAnalysis uses, so the view receives
                                                // both kinds of analysis the same way.
                                                view.showAnalysis(result);
                                        }

                                        @Override
                                        public void onFailed(String msg) {
                                                view.showToast(msg);
                                                view.showErrorView();
                                        }
                                }));
        }

        @Override
        public void loadPaperAnalysis(String userId, String paperId, String paperRecordId) {
                Map<String, Object> params = new HashMap<>();
                ApiClient.signExamParams(params);
                params.put("userId", userId);
                // TextUtils.isEmpty treats null and an empty string alike, so in either case the
                // paperId key is left out of the map instead of being sent empty; any other value
                // is sent as paperId.
                if (!TextUtils.isEmpty(paperId)) {
                        params.put("paperId", paperId);
                }
                params.put("paperRecordId", paperRecordId);
                // analyze is sent as the string yes; unlike loadAnalysis, no isNew flag is added.
                params.put("analyze", "yes");
                addSubscription(
                        ApiClient.getApiService()
                                .operatePaperRecord(params)
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ResultSubscriber<BeldeRioEntity>() {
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
                                        public void onError(Throwable e) {
                                                super.onError(e);
                                                view.showToast("获取数据失败");
                                                view.showErrorView();
                                        }

                                        @Override
                                        public void onSuccess(BeldeRioEntity result, String msg) {
                                                view.showAnalysis(result);
                                        }

                                        @Override
                                        public void onFailed(String msg) {
                                                view.showToast(msg);
                                                view.showErrorView();
                                        }
                                }));
        }

        @Override
        public void unlockModule(String userId, String paperId, String moduleLock) {
                Map<String, Object> params = new HashMap<>();
                ApiClient.signExamParams(params);
                params.put("userId", userId);
                params.put("otherId", paperId);
                params.put("moduleLock", moduleLock);
                addSubscription(
                        ApiClient.getApiService()
                                .shareLock(params)
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ResultSubscriber<String>() {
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
                                        public void onError(Throwable e) {
                                                super.onError(e);
                                                view.showToast("获取数据失败");
                                        }

                                        @Override
                                        public void onSuccess(String result, String msg) {
                                                view.showUnlocked();
                                        }

                                        @Override
                                        public void onFailed(String msg) {
                                                view.showToast(msg);
                                        }
                                }));
        }

        @Override
        public void bindMobile(String phone, String paperRecordId) {
                Map<String, Object> params = new HashMap<>();
                ApiClient.signExamParams(params);
                params.put("mobile", phone);
                params.put("paperRecordId", paperRecordId);
                addSubscription(
                        ApiClient.getApiService()
                                .recordPaperMobile(params)
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ResultSubscriber<String>() {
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
                                        public void onError(Throwable e) {
                                                super.onError(e);
                                                view.showToast("获取数据失败");
                                        }

                                        @Override
                                        public void onSuccess(String result, String msg) {
                                                view.showSubmitted();
                                        }

                                        @Override
                                        public void onFailed(String msg) {
                                                view.showToast(msg);
                                        }
                                }));
        }
}
