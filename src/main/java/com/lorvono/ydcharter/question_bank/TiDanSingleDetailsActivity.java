/*
 * Shows the details of one question form from the "entity" intent extra: its HTML content in a
 * WebView, a favorite toggle, a comment count and a bottom area that offers purchase, a countdown,
 * an exam start or a report, depending on the entity's flags. Clicks go either to the attached
 * PaperPresenterImpl, whose callbacks update the screen, or to a pay-order request whose result
 * may open a payment screen. Purchase and membership results return through onActivityResult and
 * switch the bottom area with updateTestButtons. For predict entries it also brings the local exam
 * database up to the server's SQL version, one script per version. Each script is downloaded, run
 * on a worker thread and reported back through ActivityHandler, which saves the version and starts
 * the next download.
 */
package com.lorvono.ydcharter.question_bank;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.OrderEntity;
import com.lorvono.ydcharter.entitys.SqlEntity;
import com.lorvono.ydcharter.entitys.SubjectTestEntity;
import com.lorvono.ydcharter.entitys.TiDanEntity;
import com.lorvono.ydcharter.main.CommentListActivity;
import com.lorvono.ydcharter.my.AffirmPayActivity;
import com.lorvono.ydcharter.question_exam.BeginPaperActivity;
import com.lorvono.ydcharter.question_exam.BuyMemberActivity;
import com.lorvono.ydcharter.question_exam.MockReportActivity;

import app.util.DateUtils;
import app.util.LogUtils;
import app.util.NetworkUtils;
import app.util.SpUtils;
import app.util.StringUtils;
import app.dialog.SqlUpdateDialog;
import app.api.ApiConfig;
import app.api.DownloadCallback;
import app.api.FileDownloader;
import app.api.ResultSubscriber;
import app.database.SqlCipherDatabaseLoader;
import app.quiz.presenter.PaperContract;
import app.quiz.presenter.PaperPresenterImpl;
import g.t.a.network.ApiClient;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

//题单详情
public class TiDanSingleDetailsActivity extends BaseActivity<PaperPresenterImpl> implements PaperContract.PaperView, EasyPermissions.PermissionCallbacks {
    /**
     * Views bound by ButterKnife from activity_tidan_single_details; left_layout acts as the back
     * button.
     */
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.comment_layout)
    public LinearLayout commentLayout;
    @BindView(R.id.comment_number)
    public TextView commentNumber;
    @BindView(R.id.webView)
    public WebView webView;
    @BindView(R.id.buy_layout)
    public LinearLayout buyLayout;
    @BindView(R.id.collect_layout)
    public LinearLayout collectLayout;
    @BindView(R.id.collect_image)
    public ImageView collectImage;
    @BindView(R.id.collect_text)
    public TextView collectText;
    @BindView(R.id.buy_member_button)
    public Button buyMemberButton;
    @BindView(R.id.buy_button)
    public Button buyButton;
    @BindView(R.id.count_down_text)
    public TextView countDownText;
    @BindView(R.id.count_down_layout)
    public LinearLayout countDownLayout;
    @BindView(R.id.begin_test_button)
    public Button beginTestButton;
    @BindView(R.id.report_button)
    public Button reportButton;
    /**
     * Hidden as a whole in info mode, so none of the purchase or exam controls appear there.
     */
    @BindView(R.id.bottom_layout)
    public RelativeLayout bottomLayout;
    /**
     * Shared scratch bundle; each click path that needs one builds a new instance before filling
     * it.
     */
    public Bundle bundle;
    /**
     * Assigned in getPresenter, and used by the favorite and begin-test clicks.
     */
    public PaperPresenterImpl paperPresenter;
    /**
     * Read from the intent in initView and changed in place (favorite state and count, remaining
     * limit time, isOk); its final values are what finishWithFavoriteResult returns.
     */
    public TiDanEntity entity;
    /**
     * At most one timer runs at a time; startCountDown cancels the previous one and onDestroy
     * cancels the last.
     */
    public CountDownTimer countDownTimer;//倒计时
    /**
     * The three request codes are matched in onActivityResult; the pay and member codes both lead
     * to updateTestButtons.
     */
    public final int buyMemberRequestCode = 2;
    public final int payRequestCode = 5;
    public final int commentRequestCode = 8;
    /**
     * Taken from the "isInfo" extra; besides hiding the bottom area it makes
     * finishWithFavoriteResult return favorite data on every exit.
     */
    public boolean infoMode = false;//信息界面，底部区域隐藏
    /**
     * Favorite state on entry, compared at exit to decide whether a result is returned outside
     * info mode.
     */
    public boolean wasFavorite = false;//进入时是否已收藏
    /**
     * Read from SpUtils under "sqlVersion" + appType, defaulting to 10; ActivityHandler raises it
     * by one after each applied script and saves it.
     */
    public int sqlVersion;//当前安装本地SQL版本
    /**
     * Target version of the update chain; downloads continue while sqlVersion is below it.
     */
    public int remoteVersion;//远程最新版本
    /**
     * Path of the script currently being downloaded; the worker thread runs it and ActivityHandler
     * deletes it afterwards.
     */
    public String localSqlPath;
    /**
     * Kept so the handler chain and the retry button can call downloadSql again with the same
     * address.
     */
    public String baseUrl;//更新地址
    public SqlUpdateDialog loadingDialog2;
    /**
     * True only after a download or script failure; while false, taps on the dialog's retry
     * control do nothing.
     */
    public boolean retryEnabled = false;//重试开关，载入失败时打开
    /**
     * Created lazily when an update is needed and nulled in onDestroy, so a worker thread that
     * finishes later finds no handler and drops its result.
     */
    public ActivityHandler handler;
    /**
     * Checked before a retry on API 23 and later; a missing grant triggers a request with
     * permissionRequestCode.
     */
    public String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    public int permissionRequestCode = 124;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tidan_single_details;
    }

    @Override
    public void initView() {
        // The entity extra must be present: every later step reads it without a null check.
        entity = (TiDanEntity) getIntent().getSerializableExtra("entity");
        infoMode = getIntent().getBooleanExtra("isInfo", false);
        title.setText(entity.getName());
        // Prepended style rule that scales every image to the WebView's width, with height
        // following the aspect ratio.
        String cssWebView = "<style type=\"text/css\"> img{max-width: 100% !important;width:100% !important;height: auto;} </style>";
        String htmlData = cssWebView + entity.getContent();
        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        // 设置可以支持缩放
        webSettings.setSupportZoom(true);
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // The content is loaded from a string with no base URL, so it has no origin page to
        // resolve relative links against.
        webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);

        // Only predict entries (isPredict == 1) start the SQL version check.
        if (entity.getIsPredict() == 1) {//检查SQL更新
            sqlVersion = (int) SpUtils.get(this, "sqlVersion" + appType, 10);
            checkSqlUpdate(sqlVersion, appType);
        }

        //收藏状态
        wasFavorite = entity.isIsFavorite();
        // Only the favorite case changes the icon and label; otherwise the layout's defaults
        // stand.
        if (wasFavorite) {
            collectImage.setImageResource(R.drawable.td_collect_s);
            collectText.setText("已收藏");
        }

        //评论
        int cmtCount = entity.getCommentNum();
        // A zero or negative count leaves the number text as the layout defines it.
        if (cmtCount > 0) {
            commentNumber.setText(cmtCount + "");
        }

        // Bottom state example: isOk true and limitTime 5000 shows the countdown, and onFinish
        // later reveals begin or report; limitTime 500 counts as already started, so with no
        // paperRecordId and isDo true the enabled "开始考试" button appears; with a paperRecordId the
        // report button appears instead.
        if (infoMode) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            long limitTime = entity.getLimitTime();
            if (entity.isIsOk()) {
                // 1000 ms matches the timer's tick interval; anything shorter is treated as
                // already elapsed.
                if (limitTime >= 1000) {
                    countDownLayout.setVisibility(View.VISIBLE);
                    startCountDown(limitTime);
                } else {
                    if (TextUtils.isEmpty(entity.getPaperRecordId())) {
                        beginTestButton.setVisibility(View.VISIBLE);
                        if (entity.isIsDo()) {
                            beginTestButton.setBackgroundResource(R.drawable.rectangle_main_radius10_bg);
                            beginTestButton.setText("开始考试");
                            beginTestButton.setTextColor(Color.WHITE);
                        } else {
                            beginTestButton.setBackgroundResource(R.drawable.rectangle_c8_radius10_bg);
                            beginTestButton.setText("考试已结束");
                            beginTestButton.setTextColor(Color.BLACK);
                        }
                    } else {
                        reportButton.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // For an unpaid form the timer still runs without its layout being shown, so
                // onTick keeps entity.limitTime current in case updateTestButtons later reveals
                // the countdown.
                if (limitTime >= 1000) {
                    startCountDown(limitTime);
                }
                buyLayout.setVisibility(View.VISIBLE);
                // An isMember value of 0 hides the membership option, leaving only the direct
                // purchase button.
                if (entity.getIsMember() == 0) {
                    buyMemberButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void initData() {
        // Every clickable control routes to onClick, which switches on the view id.
        leftLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        buyMemberButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        beginTestButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
    }

    /**
     * System back goes through the same exit as the on-screen back control, so the favorite result
     * is set either way.
     */
    @Override
    public void onBackPressed() {
        finishWithFavoriteResult();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finishWithFavoriteResult();
                break;
            // Sends "del" or "add" based on the current state; the icon and count change only in
            // showFormSaved, once the presenter reports the action.
            case R.id.collect_layout:
                if (entity.isIsFavorite()) {
                    paperPresenter.saveQuestionForm(userId, entity.getId(), "del");
                } else {
                    paperPresenter.saveQuestionForm(userId, entity.getId(), "add");
                }
                break;
            case R.id.buy_member_button:
                // A RESULT_OK from the membership screen switches the bottom area through
                // updateTestButtons.
                openActivityForResult(BuyMemberActivity.class, buyMemberRequestCode);
                break;
            case R.id.buy_button:
                buyQuestionForm(userId, entity.getId());
                break;
            case R.id.begin_test_button:
                // The presenter answers through showSubjectTest with the form id and info id it
                // was given.
                paperPresenter.loadSubjectTest(userId, entity.getPaperId(), entity.getId(), "");
                break;
            case R.id.comment_layout:
                bundle = new Bundle();
                bundle.putString("type", "questionForm");
                bundle.putString("otherId", entity.getId());
                // The comment screen is expected to return the new total as "commentCount".
                openActivityForResultWithBundle(CommentListActivity.class, bundle, commentRequestCode);
                break;
            case R.id.report_button:
                bundle = new Bundle();
                // Same exam type 30 as the one passed to BeginPaperActivity in showSubjectTest.
                bundle.putInt("examType", 30);//试卷类型
                bundle.putString("paperRecordId", entity.getPaperRecordId());
                openActivityWithBundle(MockReportActivity.class, bundle);
                break;
        }
    }

    @Override
    public PaperPresenterImpl getPresenter() {
        // Keeps its own reference to the new presenter so click handlers can call it directly.
        paperPresenter = new PaperPresenterImpl();
        paperPresenter.attachView(this);
        return paperPresenter;
    }

    @Override
    public void showFormInfo(TiDanEntity entity) {

    }

    @Override
    public void showFormSaved(String content) {
        if (TextUtils.equals(content, "add")) {
            entity.setIsFavorite(true);
            collectImage.setImageResource(R.drawable.td_collect_s);
            collectText.setText("已收藏");
            entity.setFavoriteNum(entity.getFavoriteNum() + 1);
        } else {
            entity.setIsFavorite(false);
            collectImage.setImageResource(R.drawable.td_collect_n);
            collectText.setText("收藏");
            entity.setFavoriteNum(entity.getFavoriteNum() - 1);
        }
    }

    @Override
    public void showSubjectTest(String formId, String formInfoId, SubjectTestEntity entity) {
        // The parameter named entity shadows the field here; it is the loaded test, not the
        // question form.
        bundle = new Bundle();
        bundle.putInt("examType", 30);
        bundle.putString("formId", formId);
        bundle.putString("formInfoId", formInfoId);
        bundle.putSerializable("entity", entity.getPaper());
        // The middle list is cast to ArrayList so it can go into the bundle as parcelables.
        bundle.putParcelableArrayList("listEntity", (ArrayList<? extends Parcelable>) entity.getPaperMiddleList());
        openActivityWithBundle(BeginPaperActivity.class, bundle);
        // This screen closes once the exam opens, so leaving the exam does not come back here.
        finish();
    }

    @Override
    public void onDestroy() {
        // Pending messages are removed and the field cleared before the worker thread can post;
        // its null check then discards the result.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results act; cancelled purchases or comment screens leave the view
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == payRequestCode || requestCode == buyMemberRequestCode) {
                updateTestButtons();//更新按钮
            } else if (requestCode == commentRequestCode) {
                int commentCount = data.getIntExtra("commentCount", 0);
                // A count of zero clears the number instead of showing "0".
                if (commentCount > 0) {
                    commentNumber.setText(commentCount + "");
                } else {
                    commentNumber.setText("");
                }
            }
        }
    }

    /**
     * 购买题单
     *
     * @param userId
     * @param goodId
     */
    public void buyQuestionForm(String userId, String goodId) {
        // Request signing is applied first, then userId and goodsId are added; the order is
        // created under the type "questionForm".
        Map<String, Object> params = new HashMap<>();
        ApiClient.signShopParams(params);
        params.put("userId", userId);
        params.put("goodsId", goodId);
        // The request runs on the io scheduler and delivers on the main thread; the loading dialog
        // spans onStart to onCompleted.
        setSubscription(ApiClient.getApiService().createPayOrder("questionForm", params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<OrderEntity>() {
                    @Override
                    public void onFailed(String message) {
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(OrderEntity entity, String message) {
                        try {
                            // "y" takes the same switch as after a successful payment; "n" or "r"
                            // opens AffirmPayActivity with the order, whose RESULT_OK comes back
                            // as payRequestCode. An empty or other status does nothing.
                            String optionStatus = entity.getOptionStatus();
                            if (!TextUtils.isEmpty(optionStatus)) {
                                if ("y".equals(optionStatus)) {
                                    updateTestButtons();//更新按钮
                                } else if ("n".equals(optionStatus) || "r".equals(optionStatus)) {//去支付
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("entity", entity);
                                    openActivityForResultWithBundle(AffirmPayActivity.class, bundle, payRequestCode);
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }
                }));
    }

    /**
     * 开通后切换按钮状态
     */
    private void updateTestButtons() {
        // Marks the form as opened for the caller; a later setResult in finishWithFavoriteResult
        // replaces this result.
        setResult(RESULT_OK);
        entity.setIsOk(true);
        buyLayout.setVisibility(View.GONE);
        // Mirrors the paid branch of initView except that no timer is started here, because
        // initView already started one when limitTime was at least 1000 and onTick has kept it
        // current.
        if (entity.getLimitTime() >= 1000) {
            countDownLayout.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(entity.getPaperRecordId())) {
                beginTestButton.setVisibility(View.VISIBLE);
                if (entity.isIsDo()) {
                    beginTestButton.setBackgroundResource(R.drawable.rectangle_main_radius10_bg);
                    beginTestButton.setText("开始考试");
                    beginTestButton.setTextColor(Color.WHITE);
                } else {
                    beginTestButton.setBackgroundResource(R.drawable.rectangle_c8_radius10_bg);
                    beginTestButton.setText("考试已结束");
                    beginTestButton.setTextColor(Color.BLACK);
                }
            } else {
                reportButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 回传收藏结果并退出
     */
    private void finishWithFavoriteResult() {
        // Info mode returns the favorite state and count on every exit; otherwise a result with
        // the id is set only when the favorite state differs from entry.
        if (infoMode) {
            Intent intent = new Intent();
            intent.putExtra("isFavorite", entity.isIsFavorite());
            intent.putExtra("favoriteNum", entity.getFavoriteNum());
            setResult(RESULT_OK, intent);
        } else {
            if (entity.isIsFavorite() != wasFavorite) {//收藏状态与进入时不同，回传结果
                Intent intent = new Intent();
                intent.putExtra("isFavorite", entity.isIsFavorite());
                intent.putExtra("id", entity.getId());
                setResult(RESULT_OK, intent);
            }
        }
        finish();
    }

    //*********************SQL检查，更新
    public void checkSqlUpdate(int localSqlVersion, String subjectType) {
        // The request carries only the signed web parameters; the response holds one download URL
        // plus a version string per subject.
        HashMap<String, Object> params = new HashMap<>();
        ApiClient.signWebParams(params);
        setSubscription(ApiClient.getApiService().getWebsiteSql(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<SqlEntity>() {
                    @Override
                    public void onSuccess(SqlEntity sqlEntity, String message) {
                        String url = sqlEntity.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            String onlineVersionText;
                            // Picks the version string for one of five subject names; any other
                            // subjectType gives null and the check stops. Server errors are
                            // ignored by the empty onFailed.
                            if ("west".equals(subjectType)) {
                                onlineVersionText = sqlEntity.getWest();
                            } else if ("east".equals(subjectType)) {
                                onlineVersionText = sqlEntity.getEast();
                            } else if ("nursing".equals(subjectType)) {
                                onlineVersionText = sqlEntity.getNursing();
                            } else if ("charterwest".equals(subjectType)) {
                                onlineVersionText = sqlEntity.getCharterwest();
                            } else if ("pharmacist".equals(subjectType)) {
                                onlineVersionText = sqlEntity.getPharmacist();
                            } else {
                                onlineVersionText = null;
                            }
                            if (!TextUtils.isEmpty(onlineVersionText)) {
                                // Example: local 10 and an online value of "13" leads to
                                // downloading script 11, then 12 and 13 through the handler chain.
                                int onlineVersion = Integer.parseInt(onlineVersionText);
                                LogUtils.log(onlineVersion + "..线上版本");
                                if (localSqlVersion < onlineVersion) {
                                    // The handler must exist before downloading because the worker
                                    // thread posts its result to it; it is built here on the main
                                    // thread.
                                    if (handler == null) {
                                        handler = new ActivityHandler(TiDanSingleDetailsActivity.this);
                                    }
                                    downloadSql(url, localSqlVersion, onlineVersion);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                    }
                }));
    }

    public void downloadSql(String baseUrl, int localSqlVersion, int sqlVersion) {
        // baseUrl and remoteVersion are stored before the check so the retry control and the
        // handler chain can resume with them.
        this.baseUrl = baseUrl;
        remoteVersion = sqlVersion;
        if (localSqlVersion >= sqlVersion) {
            return;
        }
        FileDownloader fileDownloader = new FileDownloader(ApiConfig.BASE_URL, new DownloadCallback() {
            @Override
            public void onStart() {
                super.onStart();
                // Callbacks switch to the UI thread with runOnUiThread before touching the dialog,
                // whatever thread they arrive on.
                runOnUiThread(() -> {
                    // Retry taps are ignored while a download is in progress.
                    retryEnabled = false;
                    showLoadingDialog2();
                });
            }

            @Override
            public void onProgress(int progress) {
                super.onProgress(progress);
                runOnUiThread(() -> {
                    loadingDialog2.setContent("载入进度" + progress + "%");
                    loadingDialog2.setProgress(progress);
                });
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                runOnUiThread(() -> {
                    loadingDialog2.setContent("载入完成,更新中...");
                    // Opening the database and running the script happen on a new thread, off the
                    // main thread.
                    new Thread(() -> {
                        try {
                            // The database is appType + "_exam.db" under the app's database path;
                            // the loader opens it, or copies it there first.
                            String fileName = appType + "_exam.db";
                            File databaseFile = getApplicationContext().getDatabasePath(fileName);
                            boolean updateSuccess = StringUtils.executeSqlFile(
                                    SqlCipherDatabaseLoader.getInstance().openOrCopyDatabase(databaseFile, fileName),
                                    localSqlPath);
                            Message message = new Message();
                            // The handler is read into a local once, so it is either used whole or
                            // skipped if onDestroy has already cleared it.
                            ActivityHandler h = handler;
                            if (h == null) {
                                return;
                            }
                            if (updateSuccess) {
                                message.what = 1;
                                // arg1 carries the version just applied, one above the version
                                // this download started from.
                                message.arg1 = localSqlVersion + 1;
                                h.sendMessage(message);
                            } else {
                                message.what = 2;
                                h.sendMessage(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.log("错误了吗" + e.getMessage());
                            Message message = new Message();
                            message.what = 2;
                            ActivityHandler h = handler;
                            if (h != null) {
                                h.sendMessage(message);
                            }
                        }
                    }).start();
                });
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                runOnUiThread(() -> {
                    // A failed download enables retry and shows the dialog's close control.
                    retryEnabled = true;
                    loadingDialog2.setContent("载入失败,点击重试");
                    loadingDialog2.setCloseVisible(true);
                });
            }
        });
        // The script name is appType + "_" + next version + ".sql"; for example appType "west" at
        // version 10 requests "west_11.sql" appended to baseUrl.
        LogUtils.log(baseUrl + appType + "_" + (localSqlVersion + 1) + ".sql");
        // Set before the download starts; the success callback and the handler read this field
        // later to find the file.
        localSqlPath = getSqlFilePath((localSqlVersion + 1) + ".sql");
        fileDownloader.download(baseUrl + appType + "_" + (localSqlVersion + 1) + ".sql", localSqlPath);
    }

    //下载线程通知结果的 Handler，在这里直接处理UI
    public static class ActivityHandler extends Handler {
        public final WeakReference<TiDanSingleDetailsActivity> activityRef;

        public ActivityHandler(TiDanSingleDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TiDanSingleDetailsActivity activity = activityRef.get();
            if (activity != null) {
                // what 1 saves the new version, deletes the applied script and chains the next
                // download until remoteVersion is reached. Example: from 10 to 13 it downloads and
                // runs 11, 12 and 13, then closes the dialog.
                if (msg.what == 1) {//更新完成，继续更新到和线上版本一致
                    activity.sqlVersion = msg.arg1;
                    SpUtils.put(activity, "sqlVersion" + activity.appType, activity.sqlVersion);
                    //删除本地sql文件
                    File file = new File(activity.localSqlPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    if (activity.sqlVersion < activity.remoteVersion) {
                        activity.downloadSql(activity.baseUrl, activity.sqlVersion, activity.remoteVersion);
                    } else {//更新完成，隐藏进度条对话框
                        activity.loadingDialog2.dismiss();
                    }
                } else if (msg.what == 2) {//文件更新出错了
                    activity.retryEnabled = true;
                    activity.loadingDialog2.setContent("载入失败,点击重试");
                    activity.loadingDialog2.setCloseVisible(true);
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * The dialog is created once and reused; every show resets its title and progress text and
     * installs the retry listener again.
     */
    public void showLoadingDialog2() {
        if (loadingDialog2 == null) {
            loadingDialog2 = new SqlUpdateDialog(this);
        }
        loadingDialog2.show();
        loadingDialog2.setTitle("正在载入数据");
        loadingDialog2.setContent("载入进度0%");
        loadingDialog2.setRetryOnclickListener(() -> {
            // A retry resumes from sqlVersion, the last applied version; for example, if script 12
            // failed after 11 was applied, the retry downloads 12.
            if (retryEnabled) {
                loadingDialog2.setCloseVisible(false);
                if (!NetworkUtils.isNetworkConnected(this)) {
                    showToast("无网络连接");
                    return;
                }
                // Storage permission is only checked on API 23 and later; older versions retry
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (EasyPermissions.hasPermissions(this, storagePermissions)) {
                        if (sqlVersion < remoteVersion) {
                            downloadSql(baseUrl, sqlVersion, remoteVersion);
                        }
                    } else {
                        EasyPermissions.requestPermissions(this, getString(R.string.sqlPermission), permissionRequestCode, storagePermissions);
                    }
                } else {
                    if (sqlVersion < remoteVersion) {
                        downloadSql(baseUrl, sqlVersion, remoteVersion);
                    }
                }
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        // Only this screen's storage request is handled; a permanent denial opens a dialog that
        // leads to the app's system settings.
        if (requestCode == permissionRequestCode) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
                new AppSettingsDialog.Builder(this).setTitle(getResources().getString(R.string.permission_warn))
                        .setRationale(getResources().getString(R.string.open_storage_permission))
                        .setPositiveButton(getResources().getString(R.string.go_open))
                        .build().show();
            }
        }
    }

    //*************倒计时
    public void startCountDown(long millisInFuture) {
        // Cancels any running timer first so two timers never update the same views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick, every 1000 ms, writes the remaining time back to the entity so
                // updateTestButtons sees the current value.
                entity.setLimitTime(millisUntilFinished);
                if (countDownText != null) {
                    countDownText.setText("距考试开始还有: " + DateUtils.formatDuration(millisUntilFinished));
                }
            }

            @Override
            public void onFinish() {
                // The null check skips view changes if the views are no longer bound; an unpaid
                // form reveals nothing here, so its buy area remains.
                if (countDownLayout != null) {
                    countDownLayout.setVisibility(View.GONE);
                    if (entity.isIsOk()) {
                        if (TextUtils.isEmpty(entity.getPaperRecordId())) {
                            beginTestButton.setVisibility(View.VISIBLE);
                        } else {
                            reportButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        };
        countDownTimer.start();
    }
}
