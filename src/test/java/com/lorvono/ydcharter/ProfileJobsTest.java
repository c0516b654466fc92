/*
 * Drives the profile, settings, update, feedback, sharing, in-app web page, daily sign-in and
 * live-stream screens end to end under Robolectric. Each test starts the test server in setUp and
 * stops it in tearDown. Most tests log in through StartJobsTest.logIn and reach a screen the way a
 * user would: a tap queues an intent, open checks that intent's class and builds the activity from
 * it, and result hands a finished screen's result back to its parent. Checks read the views, the
 * server's rows through TestServer.rows, and bytes served over HTTP through fetch.
 */
package com.lorvono.ydcharter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import com.app.core.dialog.VersionDialog;
import com.lorvono.ydcharter.application.MyApplication;
import com.lorvono.ydcharter.course.PolyvLiveActivity;
import com.lorvono.ydcharter.main.ShareWebActivity;
import com.lorvono.ydcharter.main.SignActivity;
import com.lorvono.ydcharter.main.WebViewActivity;
import com.lorvono.ydcharter.my.OpinionFeedbackActivity;
import com.lorvono.ydcharter.my.PersonDataActivity;
import com.lorvono.ydcharter.my.SystemActivity;
import com.lorvono.ydcharter.my.UserNameChangeActivity;
import com.lorvono.ydcharter.my.fragments.MyFragment;
import com.lorvono.ydcharter.register.AgreementActivity;
import com.lorvono.ydcharter.register.PrivacyActivity;
import com.lorvono.ydcharter.tcm_practitioner.CharterMainActivity;
import com.lorvono.ydcharter.update.DownloadIntentService;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import app.api.ApiConfig;
import app.util.ImageUtils;
import app.util.SpUtils;
import server.TestServer;

/** Profile, settings and misc jobs J83-J90 through the app's screens, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * The application singleton, set up again in setUp before every test. It is used for
     * preferences, granted permissions and the app-wide queue of started activities and services.
     */
    private MyApplication app;

    @Before
    public void setUp() {
        // Started before init2 and before any screen is built, so every request a screen sends
        // during the test has a server to answer it.
        TestServer.start();
        app = MyApplication.getInstance();
        app.init2();   // what accepting the privacy dialog on the first start does
    }

    @After
    public void tearDown() {
        // The share outcome is set through a static call, so it outlives a single test. j87 turns
        // success on, and resetting it here makes shares fail again by default for the next test
        // in the same process.
        ShareAction.setShareSucceedsForTest(false);
        TestServer.stop();
    }

    @Test
    public void j83_editProfileFromTheMeTab() throws IOException {
        StartJobsTest.logIn();
        MyFragment me = me();
        me.personImage.performClick();
        PersonDataActivity p = open(me.getActivity(), PersonDataActivity.class);
        // Waiting for the school row shows that the profile answer has arrived. The name, sex and
        // office rows are then compared as one joined string, so a failure shows all three values
        // at once.
        TestServer.waitFor(() -> "北京协和医院".equals(text(p.regularSchool)));
        assertEquals("王医生 男 工作科室", text(p.userName) + " " + text(p.userSex) + " " + text(p.regularSubjectOffice));
        p.sexLayout.performClick();
        // The sex row opens a dialog, and girl_layout picks 女. The server later stores this as
        // gender 1, which is checked further down.
        ShadowDialog.getLatestDialog().findViewById(R.id.girl_layout).performClick();
        TestServer.waitFor(() -> "女".equals(text(p.userSex)));
        p.userNameLayout.performClick();
        UserNameChangeActivity name = open(p, UserNameChangeActivity.class);
        name.userNameEdit.setText("王大夫");
        name.rightLayout.performClick();
        // The name screen finishes only after the server accepts the new name. Its result is
        // handed back only after that, so the profile screen never sees a half-saved change.
        TestServer.waitFor(name::isFinishing);
        result(p, name);
        byte[] photo = "cropped avatar".getBytes(StandardCharsets.UTF_8);
        pickAvatar(p, photo);
        // The first wait sees the server replace the seeded avatar path. The second wait sees the
        // app store that same path under the avatar preference, which happens as a separate step.
        TestServer.waitFor(() -> !"/seed/avatar-1001.png".equals(user().get("avatar")));
        TestServer.waitFor(() -> user().get("avatar").equals(SpUtils.get(app, "avatar", "")));
        // The server serves the upload under IMAGE_URL plus the stored path. It must hold exactly
        // the cropped bytes that pickAvatar wrote, and not the three bytes of the picked photo.
        assertArrayEquals(photo, fetch(ApiConfig.IMAGE_URL + user().get("avatar")));
        assertEquals("王大夫 1", user().get("nickname") + " " + user().get("gender"));
        // Leaving the profile screen sends its result to the Me tab's activity. The tab then shows
        // the new nickname without being rebuilt.
        p.leftLayout.performClick();
        result(me.getActivity(), p);
        assertEquals("王大夫", text(me.userName));
    }

    @Test
    public void grantingStorageAfterChoosingAPictureOpensThePicker() {
        StartJobsTest.logIn();
        PersonDataActivity p = Robolectric.buildActivity(PersonDataActivity.class).setup().get();
        p.headLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.picture).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(p).getLastRequestedPermission();   // no storage permission yet
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The shadow grants the permission before the callback runs, so any check the activity
        // repeats inside onRequestPermissionsResult passes. The callback gets the same request
        // code and permission array that the activity asked with.
        p.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(BGAPhotoPickerActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j84_settings() throws IOException {
        StartJobsTest.logIn();
        SystemActivity sys = Robolectric.buildActivity(SystemActivity.class).setup().get();
        // The row reads 有新版本 only after the version answer shows that the server's code is above
        // the installed one.
        TestServer.waitFor(() -> "有新版本".equals(text(sys.versionNew)));
        sys.nightCb.performClick();
        sys.networkCb.performClick();
        // Both preferences default to false, so true proves that each checkbox tap was saved.
        assertEquals(true, SpUtils.get(app, "isNight", false));
        assertEquals(true, SpUtils.get(app, "netWork", false));
        File cached = new File(app.getCacheDir(), "page.tmp");
        // Puts a 2048-byte file in the cache folder so that clearing has something to delete.
        Files.write(cached.toPath(), new byte[2048]);
        sys.clearLayout.performClick();
        // Clearing asks for confirmation first. The deletion runs after the positive button, and
        // idle lets it finish before the file is checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(cached.exists());
        // With the cache already empty, the same row shows only the 无缓存内容 toast.
        sys.clearLayout.performClick();
        assertEquals("无缓存内容", ShadowToast.getTextOfLatestToast());
        sys.aboutLayout.performClick();
        WebViewActivity about = open(sys, WebViewActivity.class);
        assertEquals("关于我们", text(about.title));
        // Fetching the URL the web view was given proves that it points at a page the server
        // really serves.
        assertTrue(new String(fetch(shadowOf(about.webView).getLastLoadedUrl()), StandardCharsets.UTF_8).contains("规培题库"));
        sys.userAgreementLayout.performClick();
        open(sys, AgreementActivity.class);
        sys.userPrivacyLayout.performClick();
        open(sys, PrivacyActivity.class);
        sys.updateLayout.performClick();
        // The update row opens updateDialog, whose list adapter holds two rows here.
        assertTrue(sys.updateDialog.isShowing());
        assertEquals(2, sys.updateDialog.listView.getAdapter().getCount());
    }

    @Test
    public void j85_updateTheAppFromTheVersionDialog() throws IOException {
        // There is no login here. The main screen checks the version on its own and sets
        // versionDialog when the server offers a newer one.
        CharterMainActivity main = Robolectric.buildActivity(CharterMainActivity.class).setup().get();
        TestServer.waitFor(() -> main.versionDialog != null);
        VersionDialog dialog = main.versionDialog;
        assertEquals("1. 新增题单练习\n2. 优化做题体验", text(dialog.contentView));
        // downloadFrom runs the whole download on the test thread, so the file is complete when it
        // returns.
        File apk = downloadFrom(dialog);
        // A normal update closes its dialog once the download starts. aForcedUpdateCantBeDismissed
        // checks the opposite case.
        assertFalse(dialog.isShowing());
        assertArrayEquals(fetch(ApiConfig.SERVER + "/files/apk/ydcharter-1.2.0.apk"), Files.readAllBytes(apk.toPath()));
        // The service starts an install intent with the APK mime type, and the file's URI is built
        // through the app's FileProvider authority.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.lorvono.ydcharter.provider", install.getData().getAuthority());
    }

    /** android_update "y" forces the update: the dialog can't be cancelled and stays after the download starts. */
    @Test
    public void aForcedUpdateCantBeDismissed() throws IOException {
        // Writes into the seeded version row before the main screen asks for it, so the server
        // answers with the forced flag.
        version().put("android_update", "y");
        CharterMainActivity main = Robolectric.buildActivity(CharterMainActivity.class).setup().get();
        TestServer.waitFor(() -> main.versionDialog != null);
        // The back press is ignored because the forced dialog is not cancelable.
        main.versionDialog.onBackPressed();
        assertTrue(main.versionDialog.isShowing());
        downloadFrom(main.versionDialog);
        assertTrue(main.versionDialog.isShowing());
    }

    /** Only a published code above the installed one (11), with the flag "y", offers an update. */
    @Test
    public void noUpdateIsOfferedUnlessTheServersVersionIsNewer() {
        // A code equal to the installed 11 is not newer, so no update is offered.
        version().put("android_code", "11");
        checkUpdateFindsNone();
        version().put("android_code", "12");
        // With a newer code 12 but the flag n, no update is offered either.
        version().put("andtoid_flag", "n");
        checkUpdateFindsNone();
    }

    @Test
    public void j86_sendFeedback() {
        StartJobsTest.logIn();
        MyFragment me = me();
        me.feedbackLayout.performClick();
        OpinionFeedbackActivity f = open(me.getActivity(), OpinionFeedbackActivity.class);
        // An empty box is refused on the device with a toast.
        f.rightLayout.performClick();
        assertEquals("请输入反馈的内容", ShadowToast.getTextOfLatestToast());
        f.editText.setText("希望增加错题导出");
        // inputNumber counts the typed characters: the eight characters of the text give 8.
        assertEquals("8", text(f.inputNumber));
        f.rightLayout.performClick();
        TestServer.waitFor(f::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> row = TestServer.rows("feedback", "userId", 1001).get(0);
        // The stored row holds the text, with the app type charterwest as its keyword.
        assertEquals("希望增加错题导出 charterwest", row.get("content") + " " + row.get("keyword"));
    }

    /** Nothing is shared unless the share service says so; only a share made is credited to the user. */
    @Test
    public void j87_shareTheApp() throws IOException {
        StartJobsTest.logIn();
        MyFragment me = me();
        me.appShareLayout.performClick();
        // idle lets the share callback run and show its toast.
        idle();
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
        ShareAction.setShareSucceedsForTest(true);
        me.appShareLayout.performClick();
        idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // shareNum reaches exactly 1, so the cancelled share made before it was not credited.
        TestServer.waitFor(() -> Long.valueOf(1).equals(user().get("shareNum")));
        // The shared link is SHARE_URL_FORMAT filled with the app type, and the page it names must
        // be served.
        String link = String.format(ApiConfig.SHARE_URL_FORMAT, "charterwest");
        assertTrue(new String(fetch(link), StandardCharsets.UTF_8).contains("下载新版本"));
    }

    @Test
    public void j88_inAppWebPages() throws IOException {
        StartJobsTest.logIn();
        MyFragment me = me();
        me.myWorkLayout.performClick();
        WebViewActivity work = open(me.getActivity(), WebViewActivity.class);
        assertEquals("工作相关", text(work.title));
        // The work page URL carries the user id and the app type as query parameters.
        assertTrue(shadowOf(work.webView).getLastLoadedUrl().endsWith("/web/work.html?userId=1001&appType=charterwest"));
        assertTrue(new String(fetch(shadowOf(work.webView).getLastLoadedUrl()), StandardCharsets.UTF_8).contains("岗位"));
        String page = ApiConfig.SERVER + "/web/activity.html";
        // ShareWebActivity loads whatever page its h5Url extra names.
        ShareWebActivity share = Robolectric.buildActivity(ShareWebActivity.class, new Intent().putExtra("h5Url", page)).setup().get();
        assertEquals(page, shadowOf(share.webView).getLastLoadedUrl());
        // The consult icon starts the chat screen of a bundled customer-service library. The test
        // checks only the class name in the intent.
        share.consultImage.performClick();
        assertEquals("com.meiqia.meiqiasdk.activity.MQConversationActivity",
                shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j89_signInOnceADayForGold() {
        StartJobsTest.logIn();
        MyFragment me = me();
        me.signInLayout.performClick();
        SignActivity sign = open(me.getActivity(), SignActivity.class);
        // The adapter is set once the sign-in answer arrives. The first visit of the day signs in
        // by itself and shows the reward panel.
        TestServer.waitFor(() -> sign.adapter != null);
        assertEquals(View.VISIBLE, sign.signLayout.getVisibility());
        assertEquals("获得 1.0 库币", text(sign.content));
        assertEquals("本周已累计打卡 1 天,集齐宝箱 1 个", text(sign.stateOne));
        assertEquals(7, sign.adapter.getCount());
        // The 1.0 gold shown on screen is credited to the balance, giving 51.00.
        assertEquals("51.00", user().get("balance"));
        sign.closeLayout.performClick();
        assertEquals(View.GONE, sign.signLayout.getVisibility());
        // the same day again: nothing more is credited
        SignActivity again = Robolectric.buildActivity(SignActivity.class).setup().get();
        TestServer.waitFor(() -> again.adapter != null);
        // On a second visit the same day the reward panel stays hidden, and the balance and the
        // single signs row stay as they were.
        assertEquals(View.GONE, again.signLayout.getVisibility());
        assertEquals("51.00", user().get("balance"));
        assertEquals(1, TestServer.rows("signs", "userId", 1001).size());
    }

    @Test
    public void examCountdownCountsDaysToTheExam() {
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        // The two dates are 3 days apart, 2024-12-20 to 2024-12-23, which gives the countdown text
        // for 3 days.
        sign.signPresenter.showDaysLeft("2024-12-20", "2024-12-23");
        assertEquals("距离考试还有3天", text(sign.time));
        sign.signPresenter.showDaysLeft("2024-12-24", "2025-12-23");
        assertEquals("今天考试，加油！", text(sign.time));
    }

    @Test
    public void j90_watchALiveStreamFullScreen() throws IOException {
        StartJobsTest.logIn();
        CourseJobsTest.clickRow(CourseJobsTest.liveTab().recyclerView, 0);   // 进入直播间 of a free live in progress
        // The intent of the live screen is taken from the queue, and its url extra is the page the
        // web view must load.
        Intent open = ExamJobsTest.waitForStart(PolyvLiveActivity.class);
        String url = open.getStringExtra("url");
        ActivityController<PolyvLiveActivity> c = Robolectric.buildActivity(PolyvLiveActivity.class, open).setup();
        PolyvLiveActivity live = c.get();
        assertEquals(url, shadowOf(live.webView).getLastLoadedUrl());
        // The video container stays hidden until the page asks for full screen.
        assertEquals(View.GONE, live.videoLayout.getVisibility());
        assertTrue(new String(fetch(url), StandardCharsets.UTF_8).contains("/video/vid8104.mp4"));
        View video = new View(live);
        boolean[] hidden = {false};
        // Calls the chrome client the way the web view does when the page's video goes full
        // screen. The callback flags when the app tells the page that full screen has ended.
        shadowOf(live.webView).getWebChromeClient().onShowCustomView(video, () -> hidden[0] = true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        assertEquals(View.GONE, live.webView.getVisibility());
        assertEquals(View.VISIBLE, live.videoLayout.getVisibility());
        assertEquals(live.videoLayout, video.getParent());
        // The requested orientation is not applied by itself in the test, so a landscape
        // configuration change is pushed by hand. The activity answers it by setting the
        // full-screen window flag.
        Configuration landscape = new Configuration(live.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        c.configurationChange(landscape);
        assertTrue((live.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Back while in full screen leaves full screen: the callback runs, portrait is requested,
        // the page shows again and the activity stays open.
        live.leftLayout.performClick();
        assertTrue(hidden[0]);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
        assertEquals(View.VISIBLE, live.webView.getVisibility());
        assertEquals(View.GONE, live.videoLayout.getVisibility());
        assertFalse(live.isFinishing());
    }

    // ---- helpers ----


    /** The main screen's third tab, 我. */
    private static MyFragment me() {
        CharterMainActivity main = Robolectric.buildActivity(CharterMainActivity.class).setup().get();
        main.tabhost.setCurrentTab(2);
        idle();
        MyFragment me = (MyFragment) main.getSupportFragmentManager().findFragmentByTag(main.tabTitles[2]);
        // Each call builds a fresh main screen and finds tab 2 by its tag from tabTitles[2]. The
        // queue of started activities is cleared, so a later open sees only what the tab's rows
        // start.
        shadowOf(main).clearNextStartedActivities();
        return me;
    }

    /** The avatar row: 从相册选择, the picker answers a photo, the crop app crops it; the upload follows. */
    private void pickAvatar(PersonDataActivity p, byte[] cropped) throws IOException {
        // Granted first, so the picture choice goes straight to the picker instead of asking for
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        p.headLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.picture).performClick();
        Intent picker = shadowOf(p).getNextStartedActivity();
        File photo = new File(app.getFilesDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList(photo.getPath()));
        // The picker's answer is the EXTRA_SELECTED_PHOTOS list holding one file that really
        // exists.
        shadowOf(p).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", picked));
        Intent crop = shadowOf(p).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop screen does not run in the test, so the cropped bytes are written to the path
        // the app reads after cropping. mkdirs is called because that folder may not exist yet,
        // and the crop result then carries no data.
        File out = new File(ImageUtils.getCropFilePath());
        out.getParentFile().mkdirs();
        Files.write(out.toPath(), cropped);
        shadowOf(p).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    /** Taps 立即更新 and runs the download service it starts: the APK it saved. */
    private File downloadFrom(VersionDialog dialog) {
        // Cleared so that the service intent read below is the one this tap started.
        shadowOf(app).clearNextStartedActivities();
        find(dialog.getWindow().getDecorView(), "立即更新").performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadIntentService.class.getName(), service.getComponent().getClassName());
        // FileProvider keeps its roots in a static cache: an earlier test's storage folder would stay in it
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // onHandleIntent is called directly, so the download runs on the test thread and is
        // finished when the call returns.
        Robolectric.buildIntentService(DownloadIntentService.class, service).create().get().onHandleIntent(service);
        return new File(app.getFilesDir(), "downlaodApk/ydcharter-1.2.0.apk");   // the app's own folder, out of other apps' reach
    }

    /** Settings → 检查更新 answers 无新版本, and the row keeps the installed version. */
    private static void checkUpdateFindsNone() {
        SystemActivity sys = Robolectric.buildActivity(SystemActivity.class).setup().get();
        // versionInfo is set when the version answer arrives, and the later tap decides from it.
        TestServer.waitFor(() -> sys.versionInfo != null);
        sys.updateLayout.performClick();
        assertEquals("无新版本", ShadowToast.getTextOfLatestToast());
        // The row keeps the installed version name and does not switch to 有新版本.
        assertEquals("1.1.1", text(sys.versionNew));
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null when none matches. The loop condition also does the ViewGroup check, so a leaf view
     * ends the loop at once.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(text((TextView) v))) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View in = find(((ViewGroup) v).getChildAt(i), text);
            if (in != null) return in;
        }
        return null;
    }

    /** Opens the screen the parent started. */
    private static <T extends Activity> T open(Activity parent, Class<T> cls) {
        // Takes the next intent from the parent's queue and fails if it is for another class. It
        // then builds the child from that same intent, so the extras arrive.
        Intent request = shadowOf(parent).getNextStartedActivity();
        assertEquals(cls.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(cls, request).setup().get();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void result(Activity parent, Activity child) {
        // Passes the child's own start intent as the key, which the shadow matches to the start
        // that produced it.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static Map<String, Object> version() {
        // Returns the first versions row for charterwest. Tests write into it before the app asks
        // for the version.
        return TestServer.rows("versions", "appType", "charterwest").get(0);
    }

    private static Map<String, Object> user() {
        // Reads user 1001's row again on each call, so waits see the server's latest values.
        return TestServer.rows("users", "id", 1001).get(0);
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    private static void idle() {
        // waitFor with an always-true condition, used to let queued main-thread work and answered
        // requests run before the next step.
        TestServer.waitFor(() -> true);
    }

    private static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            // Copies the whole response in 8 KB chunks. read returns -1 at the end of the stream,
            // which stops the loop.
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return out.toByteArray();
        }
    }
}
