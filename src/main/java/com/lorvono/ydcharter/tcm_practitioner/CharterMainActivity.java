/*
 * Hosts the main screen of the practitioner app: a three-tab host (question bank, forum, personal)
 * with a shared header whose toggles switch sub-views inside the tab fragments. On start it asks
 * HomePresenterImpl for data; the presenter answers through the HomeView callbacks, which open
 * screens, show the poster overlay, store message flags and run the exam-database update. The
 * database update is a loop that applies one version step at a time: showUpdateDialog downloads
 * the next .sql file, a worker thread runs it, and ActivityHandler stores the new version and
 * starts the next step until the local version reaches the server's. Launch intents carrying a
 * push message or a web link are turned into a jump to the matching detail screen.
 */
package com.lorvono.ydcharter.tcm_practitioner;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareAPI;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.course.CourseDetailsActivity;
import com.lorvono.ydcharter.course.fragments.CourseFragment;
import com.lorvono.ydcharter.entitys.AppVersionEntity;
import com.lorvono.ydcharter.entitys.BaseEvent;
import com.lorvono.ydcharter.entitys.MessageEntity;
import com.lorvono.ydcharter.entitys.PosterEntity;
import com.lorvono.ydcharter.login.LoginActivity;
import com.lorvono.ydcharter.main.WebViewActivity;
import com.lorvono.ydcharter.my.ClerkSystemMessageActivity;
import com.lorvono.ydcharter.my.PrivateLetterActivity;
import com.lorvono.ydcharter.my.fragments.MyFragment;
import com.lorvono.ydcharter.question_bank.QuestionBankNewFragment;
import com.lorvono.ydcharter.question_bank.fragments.ZhenTiFragment;
import com.lorvono.ydcharter.question_exam.LookParserQuestionActivity;
import com.lorvono.ydcharter.school.CircleDetailsActivity;
import com.lorvono.ydcharter.school.InformationDetailsActivity;
import com.lorvono.ydcharter.school.fragments.ForumFragment;
import com.lorvono.ydcharter.shop.fragments.ShopFragment;
import com.lorvono.ydcharter.study.StudyClockInActivity;
import com.lorvono.ydcharter.views.FragmentTabHost;

import app.util.LogUtils;
import app.util.NetworkUtils;
import app.util.SpUtils;
import app.util.StringUtils;
import app.dialog.FiltrateQuestionDialog;
import app.dialog.SqlUpdateDialog;
import app.api.ApiConfig;
import app.api.DownloadCallback;
import app.api.FileDownloader;
import app.database.SqlCipherDatabaseLoader;
import app.home.presenter2.HomeContract;
import app.home.presenter2.HomePresenterImpl;
import app.study.entity.StudyItem;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class CharterMainActivity extends BaseActivity<HomePresenterImpl> implements TabHost.OnTabChangeListener,
        HomeContract.HomeView, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.question_title_view)
    public View questionTitleView;//分割线
    @BindView(R.id.candidate_view)
    public View candidateView;
    @BindView(R.id.draweeView)
    public SimpleDraweeView draweeView;
    @BindView(R.id.close_image)
    public ImageView closeImage;
    @BindView(R.id.prompt_layout)
    public RelativeLayout promptLayout;
    @BindView(R.id.left_image)
    public ImageView leftImage;
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.left_text)
    public TextView leftText;
    @BindView(R.id.title)
    public TextView title;//题库标题
    @BindView(R.id.tiku_text)
    public TextView tikuText;
    @BindView(R.id.question_title_layout)
    public LinearLayout questionTitleLayout;
    @BindView(R.id.zhenti_text)
    public TextView zhentiText;
    @BindView(R.id.candidate_layout)
    public LinearLayout candidateLayout;
    @BindView(android.R.id.tabhost)
    public FragmentTabHost tabhost;
    @BindView(R.id.information_text)
    public TextView informationText;
    @BindView(R.id.community_text)
    public TextView communityText;
    /**
     * 第一次点击返回时间
     */
    public long mExitTime = 0;
    /**
     * Tab indexes in the same order as tabTitles, tabIconResIds and tabFragmentClasses.
     */
    public final int questionTabIndex = 0;
    public final int schoolTabIndex = 1;
    public final int meTabIndex = 2;
    /**
     * 标题
     */
    public String[] tabTitles;
    /**
     * 图标
     */
    public int[] tabIconResIds = new int[]{R.drawable.navigation_question_button, R.drawable.navigation_school_button, R.drawable.navigation_me_button};
    /**
     * Fragment class for each tab, matched by index to tabTitles; initView adds one tab per title,
     * so the string array must not be longer than this array.
     */
    public Class[] tabFragmentClasses = new Class[]{QuestionBankNewFragment.class, ForumFragment.class, MyFragment.class};
    public FiltrateQuestionDialog filterDialog;//筛选试题浮层
    /**
     * When true, a failed download or SQL run has left the dialog in its retry state; the retry
     * listener acts only while this is set.
     */
    public String pendingTitle;
    public String pendingText;
    public String posterJumpUrl;
    /*跟新真题数据*/
    public String sqlFilePath;
    public String sqlBasePath;
    public boolean sqlLoadFailed = false;
    /**
     * True from the moment a download starts until the last step succeeds or a step fails;
     * onRestart skips its version re-check while it is true.
     */
    private boolean sqlUpdating = false;
    public SqlUpdateDialog sqlLoadDialog;
    /**
     * 本地版本
     */
    public int sqlVersion;
    /**
     * 最新的版本号
     */
    public int latestSqlVersion;
    /**
     * Whether the filter icon may be shown; onTabChanged checks it before showing leftImage on the
     * question tab.
     */
    public boolean leftImageVisible = true;
    public CourseFragment courseFragment;//课程
    public ForumFragment forumFragment;//论坛
    public QuestionBankNewFragment questionBankFragment;//题库
    public ShopFragment shopFragment;//商店
    /**
     * Storage permission checked by the retry button on API 23 and above before downloading again;
     * 124 is the request code passed to EasyPermissions.
     */
    public String[] storagePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    public int permissionRequestCode = 124;
    /**
     * Receives the worker thread's update result; set to null in onDestroy so later results are
     * dropped.
     */
    public ActivityHandler handler = new ActivityHandler(this);
    public HomePresenterImpl homePresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_charter;
    }

    @Override
    public HomePresenterImpl getPresenter() {
        // Keeps its own reference to the presenter because initView and onRestart call it
        // directly; initView depends on this field, so this method must have run first.
        homePresenter = new HomePresenterImpl();
        homePresenter.attachView(this);
        return homePresenter;
    }

    private View createTabView(int index) {
        // Builds one tab indicator from item_buttom_layout, taking the icon and text at the same
        // index.
        View view = View.inflate(this, R.layout.item_buttom_layout, null);
        ImageView imageView = view.findViewById(R.id.imageView);
        TextView textView = view.findViewById(R.id.textView);
        imageView.setBackgroundResource(tabIconResIds[index]);
        textView.setText(tabTitles[index]);
        return view;
    }

    @Override
    public void initView() {
        // Registers for EventBus events handled by setRefresh; onDestroy unregisters.
        EventBus.getDefault().register(this);
        tabTitles = getResources().getStringArray(R.array.mainPractitionerTabFlag);
        // Each tab's tag is its title, so onTabChanged receives the title and compares it with
        // tabTitles.
        tabhost.setup(this, getSupportFragmentManager(), R.id.container);
        tabhost.getTabWidget().setDividerDrawable(null);
        for (int i = 0; i < tabTitles.length; i++) {
            TabHost.TabSpec tabSpec = tabhost.newTabSpec(tabTitles[i]).setIndicator(createTabView(i));
            tabhost.addTab(tabSpec, tabFragmentClasses[i], null);
        }
        questionTitleLayout.setVisibility(View.VISIBLE);
        questionTitleView.setVisibility(View.VISIBLE);
        // The casts assume the layouts use a shape drawable as background; any other drawable type
        // would throw ClassCastException here. A zero-width stroke removes the border and the fill
        // becomes white.
        GradientDrawable questionLayoutBackground = (GradientDrawable) questionTitleLayout.getBackground();
        questionLayoutBackground.setStroke(0, 0);
        questionLayoutBackground.setColor(ContextCompat.getColor(this, R.color.white));
        GradientDrawable candidateLayoutBackground = (GradientDrawable) candidateLayout.getBackground();
        candidateLayoutBackground.setStroke(0, 0);
        candidateLayoutBackground.setColor(ContextCompat.getColor(this, R.color.white));
        zhentiText.setBackgroundResource(R.drawable.question_gradual_rectangle_bg);
        communityText.setBackgroundResource(R.drawable.question_gradual_rectangle_bg);
        // Falls back to 10 when no version has been stored for this appType; checkVersion makes
        // the presenter call showUpdateDialog with the server version.
        sqlVersion = (Integer) SpUtils.get(this, "sqlVersion" + appType, 10);//获取本地真题版本号
        LogUtils.log(sqlVersion + "...本地版本");
        homePresenter.checkVersion(sqlVersion, appType);//检查版本更新
        homePresenter.getAppVersion(appType);//检查版本更新
        homePresenter.getPoster(appType);//首页浮层点击获取数据
        // User data is requested only when someone is logged in; the result arrives in
        // showRawData.
        if (!TextUtils.isEmpty(userId)) {
            homePresenter.loadRawData(userId);//获取用户/分享数据
        }
        handlePushMessage();//处理推送消息
        // Both intent handlers run after the tabs are built, so the detail screen they open sits
        // on top of the main screen.
        handleHtmlIntent();//处理网页跳转的逻辑
    }

    /**
     * 处理网页跳转的逻辑
     */
    private void handleHtmlIntent() {
        Intent intent = getIntent();
        boolean isHtml = intent.getBooleanExtra("isHtml", false);
        if (isHtml) {
            String host = intent.getStringExtra("host");
            String otherId = intent.getStringExtra("otherId");
            if (TextUtils.isEmpty(userId)) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHtml", true);
                bundle.putString("host", host);
                bundle.putString("otherId", otherId);
                openActivityWithBundle(LoginActivity.class, bundle);
                return;
            }
            if (TextUtils.equals(host, "article")) {
                Bundle bundle = new Bundle();
                bundle.putString("otherId", otherId);
                openActivityWithBundle(InformationDetailsActivity.class, bundle);
            } else if (TextUtils.equals(host, "forum")) {
                Bundle bundle = new Bundle();
                bundle.putString("topicId", otherId);
                openActivityWithBundle(CircleDetailsActivity.class, bundle);
            }
        }
    }

    @Override
    public void initData() {
        // The activity is the click listener for every header control; onClick separates them by
        // view id.
        leftLayout.setOnClickListener(this);
        tabhost.setOnTabChangedListener(this);
        informationText.setOnClickListener(this);
        communityText.setOnClickListener(this);
        zhentiText.setOnClickListener(this);
        tikuText.setOnClickListener(this);
        promptLayout.setOnClickListener(this);
        draweeView.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    /*处理推送消息*/
    private void handlePushMessage() {
        String messageJson = getIntent().getStringExtra("pushMessage");
        if (!TextUtils.isEmpty(messageJson)) {
            try {
                JSONObject extraJson = new JSONObject(messageJson).getJSONObject("extra");
                String type = extraJson.getString("type");
                Bundle bundle = new Bundle();
                if (type.equals("msg")) {
                    String msgType = extraJson.getString("msgType");
                    //系统消息sys，用户消息user，私信消息letter，直播提醒消息live
                    if ("sys".equals(msgType)) {
                        String moreUrl = extraJson.getString("moreUrl");
                        if (TextUtils.isEmpty(moreUrl)) {
                            // System messages use type 1 and user messages type 0 in
                            // ClerkSystemMessageActivity.
                            bundle.putInt("type", 1);
                            openActivityWithBundle(ClerkSystemMessageActivity.class, bundle);
                        } else {
                            bundle.putString("type", "moreUrl");
                            bundle.putString("moreUrl", moreUrl);
                            openActivityWithBundle(WebViewActivity.class, bundle);
                        }
                    } else if ("user".equals(msgType)) {
                        bundle.putInt("type", 0);
                        openActivityWithBundle(ClerkSystemMessageActivity.class, bundle);
                    } else if ("letter".equals(msgType)) {
                        bundle.putString("otherUserId", extraJson.getString("otherUserId"));
                        openActivityWithBundle(PrivateLetterActivity.class, bundle);
                    } else if ("article".equals(msgType)) {
                        bundle.putString("otherId", extraJson.getString("otherId"));
                        openActivityWithBundle(InformationDetailsActivity.class, bundle);
                    } else if ("live".equals(msgType)) {

                    }
                } else if ("info".equals(type)) {  //跳转到新闻界面，详情页面
                    String infoType = extraJson.getString("infoType");
                    Bundle detailsBundle = new Bundle();
                    //课程模块section，题目模块question，论坛模块forum，新闻模块article
                    if ("section".equals(infoType)) {
                        detailsBundle.putString("courseId", extraJson.getString("infoId"));
                        openActivityWithBundle(CourseDetailsActivity.class, detailsBundle);
                    } else if ("question".equals(infoType)) {
                        String lookParseId = extraJson.getString("infoId");
                        // The single infoId is passed as userQuestionIds, so the parse screen
                        // opens one question.
                        detailsBundle.putInt("examType", 17);
                        detailsBundle.putString("pointName", "查看解析");
                        detailsBundle.putString("userQuestionIds", lookParseId);
                        openActivityWithBundle(LookParserQuestionActivity.class, detailsBundle);
                    } else if ("forum".equals(infoType)) {
                        detailsBundle.putString("topicId", extraJson.getString("infoId"));
                        openActivityWithBundle(CircleDetailsActivity.class, detailsBundle);
                    } else if ("article".equals(infoType)) {
                        detailsBundle.putString("otherId", extraJson.getString("otherId"));
                        openActivityWithBundle(InformationDetailsActivity.class, detailsBundle);
                    }
                } else if (TextUtils.equals("meiQiaMsg", type)) {
                    openCustomerService();
                }
            } catch (Exception e) {

            }
        }
    }

    /*真题库的接口*/
    @Override
    public void showUpdateDialog(String sqlBasePath, int localSqlVersion, int latestSqlVersion) {
        // Both values are saved before the early return, so the retry button and ActivityHandler
        // always use the newest server data.
        this.sqlBasePath = sqlBasePath;
        this.latestSqlVersion = latestSqlVersion;//服务器版本
        if (localSqlVersion >= latestSqlVersion) {
            return;
        }
        FileDownloader download = new FileDownloader(ApiConfig.DOWNLOAD_URL, new DownloadCallback() {
            @Override
            public void onStart() {
                super.onStart();
                runOnUiThread(() ->
                {
                    sqlLoadFailed = false;
                    // Each step reopens the dialog and resets it to 0%, so the progress shown is
                    // per file, not for the whole update.
                    showSqlLoadDialog();
                });
            }

            @Override
            public void onProgress(int progress) {
                super.onProgress(progress);
                runOnUiThread(() ->
                {
                    sqlLoadDialog.setContent("载入进度" + progress + "%");
                    sqlLoadDialog.setProgress(progress);
                });
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                runOnUiThread(() -> {
                    // The SQL file is run on a new thread so the UI thread stays free; the outcome
                    // goes back through ActivityHandler as what 1 with the new version in arg1, or
                    // what 2.
                    sqlLoadDialog.setContent("载入完成,更新中...");
                    new Thread(() -> {
                        try {
                            String sqlBaseName = appType + "_exam.db";
                            File exam_db = getApplicationContext().getDatabasePath(sqlBaseName);
                            SqlCipherDatabaseLoader cipherDatabaseLoader = SqlCipherDatabaseLoader.getInstance();
                            // Gets the SQLCipher database named appType + "_exam.db" from the
                            // application's database directory, using the loader.
                            net.sqlcipher.database.SQLiteDatabase dataBasePath = cipherDatabaseLoader.openOrCopyDatabase(exam_db, sqlBaseName);
                            boolean isUpdateResult = StringUtils.executeSqlFile(dataBasePath, sqlFilePath);
                            Message message = new Message();
                            if (isUpdateResult) {
                                message.what = 1;
                                // Each downloaded file moves the database up exactly one version,
                                // so the new version is the local one plus one.
                                message.arg1 = localSqlVersion + 1;//更新成功后的版本号
                                sendUpdateResult(message);
                            } else {
                                message.what = 2;
                                sendUpdateResult(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.log("错误了吗" + e.getMessage());
                            Message message = new Message();
                            message.what = 2;
                            sendUpdateResult(message);
                        }
                    }).start();
                });
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                runOnUiThread(() ->
                {
                    // A failed download leaves sqlVersion unchanged, so a retry downloads the same
                    // step again.
                    sqlLoadFailed = true;
                    sqlUpdating = false;
                    sqlLoadDialog.setContent("载入失败,点击重试");
                    sqlLoadDialog.setCloseVisible(true);
                });
            }
        });
        LogUtils.log(sqlBasePath + appType + "_" + (localSqlVersion + 1) + ".sql");
        // The local file name has only the version number, and the URL adds appType;
        // ActivityHandler deletes this file after a successful step.
        sqlFilePath = getSqlFilePath((localSqlVersion + 1) + ".sql");
        sqlUpdating = true;
        download.download(sqlBasePath + appType + "_" + (localSqlVersion + 1) + ".sql", sqlFilePath);
    }

    /**
     * Reads the field once into a local so a concurrent onDestroy setting it to null cannot cause
     * a null call between the check and the send; after destroy the result is dropped.
     */
    private void sendUpdateResult(Message message) {
        ActivityHandler currentHandler = handler;
        if (currentHandler != null) {
            currentHandler.sendMessage(message);
        }
    }

    /**
     * 打开学习打卡页面
     *
     * @param entity
     */
    @Override
    public void showUserInfo(StudyItem entity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        openActivityWithBundle(StudyClockInActivity.class, bundle);
    }

    /**
     * 获取浮层
     *
     * @param entity
     */
    @Override
    public void showPoster(PosterEntity entity) {
        // The overlay is shown only when is_show is exactly "true" and the image url is not empty;
        // the image is loaded from ApiConfig.IMAGE_URL + url.
        String isShow = entity.getIs_show();
        if (TextUtils.isEmpty(isShow)) return;
        if ("true".equals(isShow)) {
            String url = entity.getUrl();
            // The jump URL is stored even when no image is shown; tapping the image opens it in
            // WebViewActivity.
            posterJumpUrl = entity.getJump_url();
            if (!TextUtils.isEmpty(url)) {
                promptLayout.setVisibility(View.VISIBLE);
                Uri uri = Uri.parse(ApiConfig.IMAGE_URL + url);
                draweeView.setImageURI(uri);
            }
        }
    }

    /**
     * 设置是否展示题库左上角的数据
     *
     * @param visible
     */
    public void setLeftImageVisible(boolean visible) {
        // Stores the flag as well as applying it, because onTabChanged reads it again when the
        // question tab comes back.
        leftImageVisible = visible;
        if (visible) {
            leftImage.setVisibility(View.VISIBLE);
        } else {
            leftImage.setVisibility(View.GONE);
        }
    }

    /**
     * 获取消息小红点
     *
     * @param news
     */
    @Override
    public void showMessages(MessageEntity news) {
        // Sets the "sysMessage", "userMessage" or "privateLetter" preference to true for each
        // count above zero; this method only ever sets them to true and never clears them.
        String sysNum = StringUtils.toNumberText(news.getSysNum());//系统消息数量
        String userNum = StringUtils.toNumberText(news.getUserNum());//用户消息数量
        String letterNum = StringUtils.toNumberText(news.getLetterNum());//私信消息数量
        if (Integer.parseInt(sysNum) > 0 || Integer.parseInt(userNum) > 0 || Integer.parseInt(letterNum) > 0) {
            if (Integer.parseInt(sysNum) > 0) {
                SpUtils.put(this, "sysMessage", true);
            }
            if (Integer.parseInt(userNum) > 0) {
                SpUtils.put(this, "userMessage", true);
            }
            if (Integer.parseInt(letterNum) > 0) {
                SpUtils.put(this, "privateLetter", true);
            }
        }
    }

    @Override
    public void showAppVersion(AppVersionEntity entity) {
        checkAppVersion(entity);
    }

    @Override
    public void showRawData(String keys) {
        // Stores the raw user data string per appType under "userLock" + appType.
        SpUtils.put(this, "userLock" + appType, keys);
    }

    /**
     * 设置课程
     *
     * @param fragment
     */
    public void setCourseFragment(CourseFragment fragment) {
        this.courseFragment = fragment;
    }

    /**
     * 设置论坛
     *
     * @param fragment
     */
    public void setForumFragment(ForumFragment fragment) {
        this.forumFragment = fragment;
    }

    /**
     * 设置题库
     *
     * @param fragment
     */
    public void setQuestionBankFragment(QuestionBankNewFragment fragment) {
        this.questionBankFragment = fragment;
    }

    /**
     * 设置商店
     *
     * @param fragment
     */
    public void setShopFragment(ShopFragment fragment) {
        this.shopFragment = fragment;
    }

    /**
     * 重置头部两个TextView
     */
    public void resetTopTextStyles() {
        // Clears the highlight from both question-bank toggles; callers then highlight the one
        // they select.
        zhentiText.setBackgroundResource(R.color.transparency);
        zhentiText.setTextColor(ContextCompat.getColor(this, R.color.color_main));
        tikuText.setBackgroundResource(R.color.transparency);
        tikuText.setTextColor(ContextCompat.getColor(this, R.color.color_main));
    }

    /**
     * 创建并显示loading对话框
     */
    public void showSqlLoadDialog() {
        // The dialog is created once and reused for every step and retry.
        if (sqlLoadDialog == null) {
            sqlLoadDialog = new SqlUpdateDialog(this);
            sqlLoadDialog.show();
        } else {
            sqlLoadDialog.show();
        }
        sqlLoadDialog.setTitle("正在载入数据");
        sqlLoadDialog.setContent("载入进度0%");
        // The listener is set again on every step; it acts only after a failure. It hides the
        // close button, stops with a toast when there is no network, and on API 23 and above it
        // first needs storage permission, otherwise requesting it with code 124. A retry restarts
        // from the stored sqlVersion.
        sqlLoadDialog.setRetryOnclickListener(() -> {
            if (sqlLoadFailed) {
                sqlLoadDialog.setCloseVisible(false);

                if (!NetworkUtils.isNetworkConnected(this)) {
                    showToast("无网络连接");
                    return;
                }
                if (Build.VERSION.SDK_INT >= 23) {
                    if (EasyPermissions.hasPermissions(this, storagePermissions)) {
                        if (sqlVersion < latestSqlVersion)
                            showUpdateDialog(sqlBasePath, sqlVersion, latestSqlVersion);
                    } else {
                        EasyPermissions.requestPermissions(this, getString(R.string.sqlPermission), permissionRequestCode, storagePermissions);
                    }
                } else {
                    if (sqlVersion < latestSqlVersion)
                        showUpdateDialog(sqlBasePath, sqlVersion, latestSqlVersion);
                }
            }
        });
    }

    /**
     * 题库界面是否正在显示，不在显示时切换到题库界面
     *
     * @return
     */
    public boolean checkQuestionBankReady() {
        // Returns true if the tiku view is already showing; otherwise it switches to it, updates
        // the header, and returns false.
        if (questionBankFragment.isTikuShowing()) {
            return true;
        }
        leftImage.setVisibility(View.GONE);
        resetTopTextStyles();
        tikuText.setBackgroundResource(R.drawable.question_gradual_rectangle_bg);
        tikuText.setTextColor(ContextCompat.getColor(this, R.color.white));
        questionBankFragment.showTikuFragment();
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to UMShareAPI so share callbacks are delivered; onDestroy
        // releases it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Exits on a second press within 2000 ms of the first. For example, presses at 5000 and
        // 6500 ms are 1500 apart, so the process is killed; a press at 8000 instead of 6500 is
        // 3000 apart, so it only resets the timer.
        long curTime = System.currentTimeMillis();
        if ((curTime - mExitTime) > 2000) {
            showToast("再按一次退出程序");
            mExitTime = curTime;
        } else {
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
            System.exit(0);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Header toggles switch sub-views inside the current tab's fragment and set the highlight:
        // the pressed toggle gets the gradient background with white text, and the other gets a
        // transparent background with main-color text.
        switch (v.getId()) {
            case R.id.information_text://学习体会
                informationText.setBackgroundResource(R.drawable.question_gradual_rectangle_bg);
                informationText.setTextColor(ContextCompat.getColor(this, R.color.white));
                communityText.setBackgroundResource(R.color.transparency);
                communityText.setTextColor(ContextCompat.getColor(this, R.color.color_main));
                if (forumFragment != null)
                    forumFragment.showExperienceFragment();
                break;
            case R.id.community_text://论坛社区
                communityText.setBackgroundResource(R.drawable.question_gradual_rectangle_bg);
                communityText.setTextColor(ContextCompat.getColor(this, R.color.white));
                informationText.setBackgroundResource(R.color.transparency);
                informationText.setTextColor(ContextCompat.getColor(this, R.color.color_main));
                if (forumFragment != null)
                    forumFragment.showCircleFragment();
                break;
            case R.id.tiku_text:
                //题库
                if (!questionBankFragment.isTikuShowing()) {
                    leftImage.setVisibility(View.GONE);
                    resetTopTextStyles();
                    tikuText.setBackgroundResource(R.drawable.question_gradual_rectangle_bg);
                    tikuText.setTextColor(ContextCompat.getColor(this, R.color.white));
                    questionBankFragment.showTikuFragment();
                }
                break;
            case R.id.zhenti_text:
                //真题
                if (!questionBankFragment.isZhenTiShowing()) {
                    ZhenTiFragment zhentiFragment = questionBankFragment.getZhenTiFragment();//真题界面
                    if (zhentiFragment != null) {
                        // The filter icon is hidden when the zhenti page type is 2 and shown for
                        // any other type; it is left as it was when the zhenti fragment does not
                        // exist yet.
                        if (zhentiFragment.getPageType() == 2) {//选择科目界面隐藏筛选小图标
                            leftImage.setVisibility(View.GONE);
                        } else {
                            leftImage.setVisibility(View.VISIBLE);
                        }
                    }
                    resetTopTextStyles();
                    zhentiText.setBackgroundResource(R.drawable.question_gradual_rectangle_bg);
                    zhentiText.setTextColor(ContextCompat.getColor(this, R.color.white));
                    questionBankFragment.showZhenTiFragment();
                }
                break;
            case R.id.left_layout:
                //考点筛选
                int tablePosition = tabhost.getCurrentTab();
                // The filter dialog opens only on tab 0, the question tab.
                if (tablePosition == 0) {
                    //考点
                    if (filterDialog == null) {
                        filterDialog = new FiltrateQuestionDialog(this);
                        filterDialog.show();
                        filterDialog.setListener(position -> {
                            if (questionBankFragment != null) {
                                questionBankFragment.filterByPosition(position);
                            }
                        });
                    } else {
                        filterDialog.show();
                    }
                }
                break;
            case R.id.draweeView:
                if (!TextUtils.isEmpty(posterJumpUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "poster");
                    bundle.putString("url", posterJumpUrl);
                    openActivityWithBundle(WebViewActivity.class, bundle);
                }
                break;
            case R.id.close_image:
                // Only hides the overlay; it shows again on the next showPoster that allows it.
                promptLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Applies worker-thread results on the main thread, since the handler is created together with
     * the activity. Holding the activity by WeakReference lets it be collected, and messages that
     * arrive after that are ignored.
     */
    public static class ActivityHandler extends Handler {
        public final WeakReference<CharterMainActivity> activityRef;

        public ActivityHandler(CharterMainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CharterMainActivity activity = activityRef.get();
            if (activity != null) {
                if (msg.what == 1)//成功
                {
                    //更新成功
                    activity.sqlVersion = msg.arg1;//sql版本号+1
                    // The new version is stored before the downloaded file is deleted and before
                    // the next step starts, so an update interrupted later resumes from the last
                    // applied version.
                    SpUtils.put(activity, "sqlVersion" + activity.appType, activity.sqlVersion);
                    File sqlFile = new File(activity.sqlFilePath);
                    if (sqlFile.exists()) sqlFile.delete();

                    // More versions remain, so the next step starts, keeping sqlUpdating true and
                    // the dialog open.
                    if (activity.sqlVersion < activity.latestSqlVersion) {
                        activity.showUpdateDialog(activity.sqlBasePath, activity.sqlVersion, activity.latestSqlVersion);
                    } else {
                        //更新题库
                        activity.sqlUpdating = false;
                        activity.sqlLoadDialog.dismiss();
                        if (activity.questionBankFragment != null) {
                            // After the last step the zhenti view reloads its data from the
                            // updated database.
                            activity.questionBankFragment.refreshZhenTiData();
                        }
                    }
                } else if (msg.what == 2)//失败
                {
                    //更新失败
                    activity.sqlLoadFailed = true;
                    activity.sqlUpdating = false;
                    activity.sqlLoadDialog.setContent("载入失败,点击重试");
                    activity.sqlLoadDialog.setCloseVisible(true);
                }
            }
            super.handleMessage(msg);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();

        //判断用户是否发送改变
        String userIdTxt = (String) SpUtils.get(this, "userId", "");
        // Another account may have logged in while this screen was in the background, so the
        // stored userId replaces the field.
        if (!TextUtils.equals(userId, userIdTxt)) {
            userId = userIdTxt;
        }

        if (!TextUtils.isEmpty(userId)) {
            //获取用户/分享数据
            homePresenter.loadRawData(userId);
        }
        // The question database version is read and checked again each time the activity comes
        // back to the front, unless an update is already running.
        if (!sqlUpdating) {
            sqlVersion = (Integer) SpUtils.get(this, "sqlVersion" + appType, 10);
            homePresenter.checkVersion(sqlVersion, appType);
        }
    }

    @Override
    public void onDestroy() {
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            // Removes pending update messages and sets the field to null, which makes
            // sendUpdateResult drop results from a worker thread that is still running.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onTabChanged(String tabId) {
        // The title is the tab's tag. The first two tabs clear it because their header shows
        // toggles instead, so only the other tab keeps its title text.
        title.setText(tabId);
        if (tabTitles[0].equals(tabId)) {
            title.setText("");
            leftText.setVisibility(View.GONE);
            candidateLayout.setVisibility(View.GONE);
            candidateView.setVisibility(View.GONE);
            questionTitleLayout.setVisibility(View.VISIBLE);
            questionTitleView.setVisibility(View.VISIBLE);
            // The filter icon comes back only if the zhenti view is showing and
            // setLeftImageVisible has not turned it off.
            if (questionBankFragment.isZhenTiShowing() && leftImageVisible) {//真题界面并且允许显示
                leftImage.setVisibility(View.VISIBLE);
            }
        } else if (tabTitles[1].equals(tabId)) {
            title.setText("");
            leftImage.setVisibility(View.GONE);
            leftText.setVisibility(View.GONE);
            candidateLayout.setVisibility(View.VISIBLE);
            candidateView.setVisibility(View.VISIBLE);
            questionTitleLayout.setVisibility(View.GONE);
            questionTitleView.setVisibility(View.GONE);
        } else {
            leftImage.setVisibility(View.GONE);
            leftText.setVisibility(View.GONE);
            candidateLayout.setVisibility(View.GONE);
            candidateView.setVisibility(View.GONE);
            questionTitleLayout.setVisibility(View.GONE);
            questionTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * With isError the filter icon is shown; otherwise it is hidden. leftText is hidden in both
     * cases.
     */
    public void updateLeftImageState(boolean isError) {
        if (isError) {
            leftImage.setVisibility(View.VISIBLE);
            leftText.setVisibility(View.GONE);
        } else {
            leftImage.setVisibility(View.GONE);
            leftText.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefresh(BaseEvent.NewsEntity entity) {
        if (entity != null) {
            if (entity.isNews()) {
                String userIdTxt = (String) SpUtils.get(this, "userId", "");
                homePresenter.getMessages(userIdTxt, appType);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only permanently denied permissions lead to the settings dialog; after an ordinary
        // denial the next retry tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setTitle(getResources().getString(R.string.permission_warn))
                    .setRationale(getResources().getString(R.string.open_storage_permission))
                    .setPositiveButton(getResources().getString(R.string.go_open))
                    .build()
                    .show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
