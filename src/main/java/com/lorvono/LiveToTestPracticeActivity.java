/*
 * Reads a paper id from the launching intent, asks the exam API for that paper's test state, and
 * routes the user to either a report screen or a paper detail screen. initView starts
 * requestPaperInfo, whose subscriber runs on the main thread and passes the returned
 * SubjectTestEntity to openPaperOrReport. Routing ends in finishWithResult, so the caller gets
 * RESULT_OK. onFailed, onError and exceptions thrown while routing call closeActivity instead. The
 * screen acts only as a short-lived launcher and shows nothing but a loading dialog.
 */
package com.lorvono;

import android.os.Bundle;
import android.text.TextUtils;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.PaperEntity;
import com.lorvono.ydcharter.entitys.PaperInfoEntity;
import com.lorvono.ydcharter.entitys.SubjectTestEntity;
import com.lorvono.ydcharter.question_bank.previous_paper_exam.PaperInfoActivity;
import com.lorvono.ydcharter.question_exam.MockReportActivity;

import app.api.ResultSubscriber;
import g.t.a.network.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能：跳转试题练习
 */
public class LiveToTestPracticeActivity extends BaseActivity {
    /**
     * Set once in initView from the "paperId" extra, and null when that extra is absent.
     */
    public String paperId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    public void initView() {
        paperId = getIntent().getStringExtra("paperId");
        // A missing or empty id skips the request and returns RESULT_OK at once, so the caller
        // sees success although no screen was opened.
        if (!TextUtils.isEmpty(paperId)) {
            requestPaperInfo(userId, paperId);
        } else {
            finishWithResult();
        }
    }

    /**
     * 描述：已有作答记录则打开报告，否则打开试卷详情
     */
    public void openPaperOrReport(SubjectTestEntity subjectTestEntity) {
        String paperRecordId = subjectTestEntity.getPaperRecordId();
        // A record counts only if the id is nonempty and parses to a positive long, so "0" falls
        // through to the paper branch; non-numeric text makes parseLong throw, which the try in
        // onSuccess turns into closeActivity.
        if (!TextUtils.isEmpty(paperRecordId) && Long.parseLong(paperRecordId) > 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("examType", 11);
            bundle.putString("paperRecordId", paperRecordId);
            openActivityWithBundle(MockReportActivity.class, bundle);
        } else {
            PaperEntity paper = subjectTestEntity.getPaper();
            List<PaperInfoEntity> paperMiddleList = subjectTestEntity.getPaperMiddleList();
            // The detail screen needs both the paper and a nonempty middle list, otherwise only a
            // toast is shown.
            if (paper != null && paperMiddleList != null && paperMiddleList.size() > 0) {
                Bundle bb = new Bundle();
                bb.putInt("examType", 11);
                bb.putSerializable("entity", paper);
                // The raw cast needs the list to actually be an ArrayList of Parcelable items; if
                // it is not, the exception is caught in onSuccess and the activity closes.
                bb.putParcelableArrayList("listEntity", (ArrayList) paperMiddleList);
                openActivityWithBundle(PaperInfoActivity.class, bb);

            } else {
                showToast("暂无试题");
            }
        }
        // Runs on every branch, the toast one included, so this activity never stays open after
        // routing.
        finishWithResult();
    }

    /**
     * 描述：请求试卷详情
     */
    public void requestPaperInfo(String userID, String paperId) {
        Map<String, Object> map = new HashMap<>();
        ApiClient.signExamParams(map);
        map.put("userId", userID);
        map.put("paperId", paperId);
        // The request runs on the io scheduler and callbacks arrive on the main thread, so the
        // toasts and activity starts below happen on the UI thread.
        setSubscription(ApiClient.getApiService().checkNewPaper(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<SubjectTestEntity>() {
                    @Override
                    public void onFailed(String errorMsg) {
                        showToast(errorMsg);
                        closeActivity();
                    }

                    @Override
                    public void onSuccess(SubjectTestEntity entity, String message) {
                        // Any exception while routing closes the screen rather than crashing the
                        // app.
                        try {
                            openPaperOrReport(entity);
                        } catch (Exception e) {
                            closeActivity();
                        }
                    }


                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Pairs with showLoadingDialog in onStart.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast("获取数据失败");
                        closeActivity();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }
                }));
    }

    @Override
    public void initData() {

    }

    /**
     * 描述：回参 练习成功
     */
    public void finishWithResult() {
        // Reports success whether a report, a paper or only a toast resulted.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Back press also returns RESULT_OK, not the default cancelled result.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
    }
}
