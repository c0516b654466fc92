/*
 * A settings screen that shows the cache size, the app version, the night and network switches and
 * the login-dependent rows, and runs logout, cache clearing and app updates. initView reads
 * preferences through SpUtils and asks the presenter for version data. The presenter answers
 * through showAppVersion, which stores versionInfo and then either labels the version row or,
 * after an update tap, opens showUpdateDialog. Logout either sends unsaved local records to
 * presenter.saveAnswers, whose onAnswersSaved callback wipes local tables and closes the screen,
 * or clears user data at once. The presenter field is assigned only in getPresenter, so that call
 * must run before initView or onClick use the presenter.
 */
package com.lorvono.ydcharter.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.application.MyApplication;
import com.lorvono.ydcharter.entitys.AppVersionEntity;
import com.lorvono.ydcharter.entitys.OffQuestionEntity;
import com.lorvono.ydcharter.main.WebViewActivity;
import com.lorvono.ydcharter.register.AgreementActivity;
import com.lorvono.ydcharter.register.PrivacyActivity;
import com.lorvono.ydcharter.update.DownloadIntentService;
import com.xuexiang.xui.XUI;

import app.database.exam.ExamDatabase;
import app.dialog.VersionUpdateDialog;
import app.practice.presenter.PracticeContract;
import app.practice.presenter.PracticePresenterImpl;
import app.util.AppInfoUtils;
import app.util.SpUtils;
import app.util.StringUtils;

import java.io.File;
import java.util.List;

public class SystemActivity extends BaseActivity<PracticePresenterImpl> implements PracticeContract.PracticeView {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.exit_login)
    public RelativeLayout exitLogin;
    @BindView(R.id.night_cb)
    public CheckBox nightCb;
    @BindView(R.id.night_layout)
    public RelativeLayout nightLayout;
    @BindView(R.id.night_view)
    public View nightView;
    @BindView(R.id.network_cb)
    public CheckBox networkCb;
    @BindView(R.id.cacheText)
    public TextView cacheText;
    @BindView(R.id.cacheImage)
    public ImageView cacheImage;
    @BindView(R.id.clear_layout)
    public RelativeLayout clearLayout;
    @BindView(R.id.version_new)
    public TextView versionNew;
    @BindView(R.id.updateImage)
    public ImageView updateImage;
    @BindView(R.id.update_layout)
    public RelativeLayout updateLayout;
    @BindView(R.id.about_layout)
    public RelativeLayout aboutLayout;
    /**
     * A copy of the "isNight" preference taken in initView; the switch in onClick writes the
     * preference directly and does not update this field.
     */
    public boolean nightMode;/*夜间模式*/
    /**
     * Set true only by a tap on the update row and never reset. After that, every showAppVersion
     * call opens the dialog instead of just relabelling the row.
     */
    public boolean updateRequested;/*是否点击按钮进行版本更新*/
    /**
     * forceUpdate and updateUrl are refreshed on each showUpdateDialog call and read by the dialog
     * listener through the static getters at click time.
     */
    public String forceUpdate;/*强制更新*/
    public String updateUrl;/*下载地址*/
    /**
     * Assigned inside initView's try block and reused by the clear-cache confirmation, which
     * deletes this directory and clears this disk cache.
     */
    public File cacheDir;/*缓存文件路径*/
    public DiskCache diskCache;/*图片缓存*/
    public Long cacheSize;/*缓存文件大小*/
    /**
     * Null until the first showAppVersion call; once set, update taps reuse it instead of starting
     * a new version check.
     */
    public AppVersionEntity versionInfo;/*版本信息*/
    @BindView(R.id.user_agreement_layout)
    public RelativeLayout userAgreementLayout;
    @BindView(R.id.user_privacy_layout)
    public RelativeLayout userPrivacyLayout;
    @BindView(R.id.account_layout)
    public RelativeLayout accountLayout;

    public PracticePresenterImpl presenter;
    public String pendingValue;

    /**
     * Built on the first showUpdateDialog call that finds a newer version; later calls only
     * replace its text and show it again.
     */
    public VersionUpdateDialog updateDialog;

    /**
     * PracticeView callback reached after the logout path hands unsaved records to
     * presenter.saveAnswers. It empties the user_question and user_data tables, clears user data
     * through MyApplication, hides the logout row and closes the screen, so in that path the local
     * rows are removed only once this callback fires.
     */
    @Override
    public void onAnswersSaved() {
        // 获取数据库实例
        ExamDatabase examDb = ExamDatabase.getInstance();
        examDb.executeSql("delete from user_question");
        examDb.executeSql("delete from user_data");
        MyApplication.getInstance().clearUserData();
        exitLogin.setVisibility(View.GONE);
        finish();
    }

    @Override
    public void initView() {
        // The night-mode row and nightView are hidden below API 23.
        if (Build.VERSION.SDK_INT < 23) {
            nightLayout.setVisibility(View.GONE);
            nightView.setVisibility(View.GONE);
        }
        title.setText(getResources().getString(R.string.system_setting));
        // The total shown is internal cache bytes plus image disk-cache bytes, for example
        // 2,000,000 + 3,000,000 = 5,000,000 passed to StringUtils.formatSize. Any exception is
        // swallowed and the label keeps its layout text.
        try {
            // 获取内部缓存目录的文件大小
            cacheDir = getCacheDir();
            cacheSize = StringUtils.getFolderSize(cacheDir);
            com.nostra13.universalimageloader.core.ImageLoader imageLoader = ImageLoader.getInstance();
            diskCache = imageLoader.getDiskCache();
            long imageSize = StringUtils.getFolderSize(diskCache.getDirectory());
            cacheText.setText(StringUtils.formatSize(cacheSize + imageSize));
        } catch (Exception e) {
        }
        // TextUtils.isEmpty treats null and "" alike, so a missing login id hides both the logout
        // row and the account row; onRestart repeats this check.
        if (TextUtils.isEmpty(userId)) {
            exitLogin.setVisibility(View.GONE);
            accountLayout.setVisibility(View.GONE);
        } else {
            exitLogin.setVisibility(View.VISIBLE);
            accountLayout.setVisibility(View.VISIBLE);
        }
        // SpUtils.getValue returns an Object that is cast to boolean, with false as the default;
        // these keys must match the ones written in onClick.
        nightMode = (boolean) SpUtils.getValue(this, "isNight", false);
        nightCb.setChecked(nightMode);
        boolean netWorkMode = (boolean) SpUtils.getValue(this, "netWork", false);
        networkCb.setChecked(netWorkMode);
        String version = AppInfoUtils.getVersionName(this);
        versionNew.setText(version);
        // The result comes back through showAppVersion. updateRequested is still false at this
        // point, so on first load only the version label can change.
        presenter.checkAppVersion(appType);
    }

    /**
     * Stores the entity for later taps, then either opens the dialog or only updates the label.
     */
    @Override
    public void showAppVersion(AppVersionEntity versionEntity) {
        versionInfo = versionEntity;
        String andtoid_flag = versionEntity.getAndtoid_flag();
        String android_code = versionEntity.getAndroid_code();
        // Example: installed code 12, android_code "15" and flag "y" give 12 < 15, so the row
        // reads "有新版本"; with flag "n" the version name stays. Because of &&, Integer.parseInt runs
        // only after the flag check passes, and it throws on a non-numeric code.
        int versionCode = AppInfoUtils.getVersionCode(this);
        if (updateRequested) {
            showUpdateDialog();
        } else {
            // 判断版本号
            if ("y".equals(andtoid_flag) && versionCode < Integer.parseInt(android_code)) {
                versionNew.setText("有新版本");
            }
        }
    }

    /**
     * Creates a new presenter on every call, attaches this activity as its view and stores it in
     * the field the rest of the class uses.
     */
    @Override
    public PracticePresenterImpl getPresenter() {
        presenter = new PracticePresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    /**
     * Needs versionInfo to be non-null; both callers meet this, since onClick checks it and
     * showAppVersion sets it first. Uses the same flag-and-code comparison as showAppVersion and
     * shows a "无新版本" toast when it fails.
     */
    public void showUpdateDialog() {
        String andtoid_flag = versionInfo.getAndtoid_flag();
        forceUpdate = versionInfo.getAndroid_update();
        updateUrl = versionInfo.getAndroid_url();
        // apkUrl is captured by the listener built on the first call, so later calls that reuse
        // the dialog keep that first download address. forceUpdate and updateUrl, by contrast, are
        // read from fields at click time.
        String apkUrl = versionInfo.getAndroid_apk();
        String android_desc = versionInfo.getAndroid_desc();
        String android_code = versionInfo.getAndroid_code();
        int versionCode = AppInfoUtils.getVersionCode(this);
        // 判断版本号
        if ("y".equals(andtoid_flag) && versionCode < Integer.parseInt(android_code)) {
            if (updateDialog == null) {
                updateDialog = new VersionUpdateDialog(this);
                updateDialog.setVersionText(android_desc);
                updateDialog.show();
                // setCloseLayoutVisible(true) is called only for a forced update; the listener
                // also keeps the dialog open in that case.
                if ("y".equals(forceUpdate)) {
                    updateDialog.setCloseLayoutVisible(true);
                }
                updateDialog.setVersionOnClickListener(new VersionUpdateDialog.VersionClickListener() {
                    @Override
                    public void onAutoUpdate() {
                        // Checks by class name whether the download service is already running, so
                        // a repeat tap only shows a toast instead of starting a second download.
                        if (isServiceRunning(DownloadIntentService.class.getName())) {
                            showToast(getResources().getString(R.string.app_name) + "正在下载");
                        } else {
                            // The APK address reaches the service in the "download_url" extra.
                            Intent intent = new Intent(SystemActivity.this, DownloadIntentService.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("download_url", apkUrl);
                            intent.putExtras(bundle);
                            startService(intent);
                            // For a forced update the dialog stays showing after the download
                            // starts.
                            if (!"y".equals(getForceUpdate(SystemActivity.this))) {
                                getUpdateDialog(SystemActivity.this).dismiss();
                            }
                        }
                    }

                    @Override
                    public void onManualUpdate() {
                        // Opens updateUrl in an external app. If parsing or startActivity throws,
                        // for example when no app handles the URI, it falls back to
                        // WebViewActivity with type "upVersion" and the same url.
                        try {
                            Uri uri = Uri.parse(getUpdateUrl(SystemActivity.this));
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                            if (!"y".equals(getForceUpdate(SystemActivity.this))) {
                                getUpdateDialog(SystemActivity.this).dismiss();
                            }
                        } catch (Exception e) {
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "upVersion");
                            bundle.putString("url", getUpdateUrl(SystemActivity.this));
                            openActivityWithBundle(WebViewActivity.class, bundle);
                        }
                    }
                });
            } else {
                updateDialog.setVersionText(android_desc);
                updateDialog.show();
            }
        } else {
            showToast("无新版本");
        }
    }

    /**
     * These static getters let the anonymous listener read the activity's current fields when a
     * button is clicked, not the values from when the listener was built.
     */
    public static String getUpdateUrl(SystemActivity systemActivity) {
        return systemActivity.updateUrl;
    }

    public static VersionUpdateDialog getUpdateDialog(SystemActivity systemActivity) {
        return systemActivity.updateDialog;
    }

    public static String getForceUpdate(SystemActivity systemActivity) {
        return systemActivity.forceUpdate;
    }


    /**
     * Checkbox cases run after the click has toggled the box, so isChecked() returns the new
     * state, and that state is stored.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.night_cb:
                SpUtils.putValue(this, "isNight", nightCb.isChecked());
                break;
            case R.id.network_cb:
                SpUtils.putValue(this, "netWork", networkCb.isChecked());
                break;
            // The flag is set before either branch, so a result that arrives from checkAppVersion
            // opens the dialog instead of only relabelling the row.
            case R.id.update_layout:
                updateRequested = true;
                if (versionInfo != null) {
                    showUpdateDialog();
                } else {
                    presenter.checkAppVersion(appType);
                }
                break;
            case R.id.clear_layout:
                // An empty label means nothing is left to clear. The confirm action sets the label
                // to "" and does not recompute the size.
                if (TextUtils.isEmpty(cacheText.getText().toString())) {
                    showToast("无缓存内容");
                } else {
                    new MaterialDialog.Builder(this)
                            .title("温馨提示")
                            .content("确认清除缓存的数据吗?")
                            .positiveText("确认")
                            .negativeText("稍后再说")
                            .onPositive((dialog, which) -> {
                                // Deletes the internal cache directory by path, clears the image
                                // disk cache, then blanks the label.
                                StringUtils.deleteDirectory(cacheDir.getAbsolutePath(), true);
                                diskCache.clear();
                                cacheText.setText("");
                            })
                            .show();
                }
                break;
            case R.id.about_layout:
                Bundle bundle = new Bundle();
                bundle.putString("type", "aboutWe");
                openActivityWithBundle(WebViewActivity.class, bundle);
                break;
            case R.id.user_agreement_layout:
                openActivity(AgreementActivity.class);
                break;
            case R.id.user_privacy_layout:
                openActivity(PrivacyActivity.class);
                break;
            // Collects answer records, favourite ids joined by StringUtils.joinIds, and notes from
            // the local database. If any of them is non-empty, they go to presenter.saveAnswers
            // and the screen waits for onAnswersSaved. Otherwise user data is cleared and the
            // screen closes at once, without deleting the local tables.
            case R.id.exit_login:
                // 退出登录
                new MaterialDialog.Builder(this)
                        .title("温馨提示")
                        .content("确定要退出登录的账号吗?")
                        .positiveText("退出")
                        .negativeText("我点错了")
                        .onPositive((dialog, which) -> {
                            // 获取数据库实例
                            ExamDatabase examDb = ExamDatabase.getInstance();

                            // 获取用户答题记录
                            List<OffQuestionEntity> answerRecords = examDb.getUserAnswerRecords();

                            // 获取用户收藏的题目
                            String favoriteIds = StringUtils.joinIds(examDb.getFavoriteQuestionIds());

                            // 获取用户笔记记录
                            List<OffQuestionEntity> noteQuestions = examDb.getNoteQuestions();

                            // 判断是否有未保存的数据
                            if ((answerRecords != null && answerRecords.size() > 0) ||
                                    !TextUtils.isEmpty(favoriteIds) ||
                                    (noteQuestions != null && noteQuestions.size() > 0)) {

                                // 提交未保存的数据
                                presenter.saveAnswers(userId, answerRecords, favoriteIds, noteQuestions);
                            } else {
                                // 没有需要保存的数据，直接清除并退出
                                MyApplication.getInstance().clearUserData();
                                // 隐藏退出登录按钮
                                exitLogin.setVisibility(View.GONE);
                                // 当前页关闭
                                finish();
                            }
                        })
                        .show();
                break;
            case R.id.account_layout:
                openActivity(AccountSafetyActivity.class);
                break;
        }
    }


    /**
     * XUI.initTheme runs before super.onCreate so its theme is in place before any view is created
     * for this activity.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        XUI.initTheme(this);
        super.onCreate(savedInstanceState);

    }


    /**
     * Re-reads the login id when the activity returns to the foreground, for example after
     * AccountSafetyActivity, and applies the same row visibility rule as initView.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        userId = getLoginUserId();
        if (TextUtils.isEmpty(userId)) {
            exitLogin.setVisibility(View.GONE);
            accountLayout.setVisibility(View.GONE);
        } else {
            exitLogin.setVisibility(View.VISIBLE);
            accountLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every row and both checkboxes send clicks to onClick; cacheImage, updateImage and nightView
     * get no listener.
     */
    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        nightCb.setOnClickListener(this);
        networkCb.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        userAgreementLayout.setOnClickListener(this);
        userPrivacyLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        exitLogin.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
    }

    /**
     * The ids in this layout must match the ones looked up in SystemActivity_ViewBinding.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_system;
    }
}
