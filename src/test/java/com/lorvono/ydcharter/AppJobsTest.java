/*
 * Robolectric tests drive the app's screens against a local test server. They cover question-bank
 * SQL updates, routing of links and push messages, the forced end of a session, and reloading once
 * the network returns. setUp starts the server and tearDown stops it, and some tests stop and
 * restart it partway through to stand in for an outage. Screens are chained by hand: next() takes
 * the intent a screen started, and the test then builds that activity itself. Tests wait with
 * TestServer.waitFor for conditions and with idle() for fixed spans, and state is read back from
 * SpUtils preferences and the exam database.
 */
package com.lorvono.ydcharter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.lorvono.MipushMessageActivity;
import com.lorvono.ydcharter.application.MyApplication;
import com.lorvono.ydcharter.entitys.BaseEvent;
import com.lorvono.ydcharter.login.LoginActivity;
import com.lorvono.ydcharter.question_exam.LookParserQuestionActivity;
import com.lorvono.ydcharter.school.CircleDetailsActivity;
import com.lorvono.ydcharter.school.InformationDetailsActivity;
import com.lorvono.ydcharter.start.RestartActivity;
import com.lorvono.ydcharter.tcm_practitioner.CharterMainActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.database.exam.ExamDatabase;
import app.util.SpUtils;
import app.util.StringUtils;
import com.app.core.base.AppManager;
import net.sqlcipher.database.SQLiteDatabase;
import server.TestServer;

/** Jobs J05-J08 and J91: question bank updates, links into the app, pushes, the session's end, network watching. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    /**
     * The running application, cast to MyApplication so tests can reach init2() and its static
     * networkReceiver.
     */
    private MyApplication app;

    @Before
    public void setUp() {
        // Starts the server before anything is built, because screens set up in a test may request
        // from it at once.
        TestServer.start();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        AppManager.getInstance().activities.clear();   // one process per test: nothing of an earlier test runs
        // Closes any exam database handle still held by the static instance, so
        // ExamDatabase.getInstance() in a test opens its own.
        if (ExamDatabase.instance != null) ExamDatabase.instance.closeDatabase();
    }

    @After
    public void tearDown() {
        // Stops the server again even in tests that stopped and restarted it themselves.
        TestServer.stop();
    }

    // ---- J05 keep the question bank database current -------------------------------------------------------

    @Test
    public void j05_mainScreenAppliesQuestionBankUpdates() {
        CharterMainActivity main = Robolectric.buildActivity(CharterMainActivity.class).setup().get();
        // The update check answers asynchronously, so the loading dialog is awaited rather than
        // expected right after setup.
        TestServer.waitFor(() -> main.sqlLoadDialog != null);
        assertEquals("正在载入数据", main.sqlLoadDialog.titleView.getText().toString());
        // The dialog closing is the signal that the downloaded update has been applied.
        TestServer.waitFor(() -> !main.sqlLoadDialog.isShowing());
        // The default of 10 is what is read when nothing is stored, so 11 proves the stored
        // version was written.
        assertEquals(11, SpUtils.get(app, "sqlVersioncharterwest", 10));
        // A row the version-11 update adds, read through queryExamDb.
        assertEquals("2025年", queryExamDb("SELECT name FROM paper_year_list WHERE sort = 2025"));
    }

    @Test
    public void j05_currentDatabaseIsNotUpdatedAgain() {
        // The stored version already matches the server's, so no update should start.
        SpUtils.put(app, "sqlVersioncharterwest", 11);
        ActivityController<CharterMainActivity> c = Robolectric.buildActivity(CharterMainActivity.class).setup();
        c.pause().stop().restart().start().resume();   // back to the front: checked again
        // Gives any version check 1.5 s to answer before asserting that no dialog was ever
        // created.
        idle(1500);
        assertNull(c.get().sqlLoadDialog);
    }

    @Test
    public void j05_failedDownloadOffersRetry() {
        SpUtils.put(app, "sqlVersioncharterwest", 10);
        // The server is down, so the download from version 10 to 11 fails.
        TestServer.stop();
        CharterMainActivity main = Robolectric.buildActivity(CharterMainActivity.class).setup().get();
        // Calls the update directly rather than waiting for the check, which could not reach the
        // stopped server.
        main.showUpdateDialog(System.getProperty("app.server", "http://127.0.0.1:8765") + "/files/sql/", 10, 11);
        TestServer.waitFor(() -> main.sqlLoadFailed);
        assertEquals("载入失败,点击重试", main.sqlLoadDialog.contentView.getText().toString());
        // The server comes back before the retry so that the second attempt can succeed.
        TestServer.start();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // Tapping the failure text is the retry path.
        main.sqlLoadDialog.contentView.performClick();
        TestServer.waitFor(() -> !main.sqlLoadDialog.isShowing());
        assertEquals(11, SpUtils.get(app, "sqlVersioncharterwest", 10));
    }

    @Test
    public void j05_missingUpdateOffersRetry() {   // the server answers 404 (with a body) for an update it hasn't got
        SpUtils.put(app, "sqlVersioncharterwest", 11);
        CharterMainActivity main = Robolectric.buildActivity(CharterMainActivity.class).setup().get();
        main.showUpdateDialog(System.getProperty("app.server", "http://127.0.0.1:8765") + "/files/sql/", 11, 12);
        TestServer.waitFor(() -> main.sqlLoadFailed);
        // Idles half a second more so the check sees the text after any later callbacks have run.
        idle(500);
        assertEquals("载入失败,点击重试", main.sqlLoadDialog.contentView.getText().toString());
    }

    @Test
    public void j05_updateFileAppliesWhollyOrNotAtAll() throws Exception {
        // A SQLCipher database with the key "pw" holds a scratch table for testing executeSqlFile
        // on its own.
        File dbFile = app.getDatabasePath("t.db");
        dbFile.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, "pw", null);
        db.execSQL("CREATE TABLE t (id INTEGER PRIMARY KEY, name TEXT)");
        // The file mixes a comment line, a statement split over two lines with a semicolon inside
        // a string literal, and a last statement with no trailing semicolon; all of it must apply.
        assertTrue(StringUtils.executeSqlFile(db, sqlFile("-- comment\nINSERT INTO t VALUES (1,\n 'a;b');\nINSERT INTO t VALUES (2, 'c')")));
        // Each executeSqlFile call is given a newly opened handle.
        db = SQLiteDatabase.openOrCreateDatabase(dbFile, "pw", null);
        // Row 3 inserts, but row 1 repeats the primary key, so the call must report failure.
        assertFalse(StringUtils.executeSqlFile(db, sqlFile("INSERT INTO t VALUES (3, 'd');\nINSERT INTO t VALUES (1, 'dup');")));
        db = SQLiteDatabase.openOrCreateDatabase(dbFile, "pw", null);
        try (Cursor c = db.rawQuery("SELECT group_concat(name) FROM t", null)) {
            c.moveToFirst();
            // "a;b,c" shows rows 1 and 2 intact and row 3 absent: the failed file left nothing
            // behind.
            assertEquals("a;b,c", c.getString(0));
        }
        // A path that does not exist yields false.
        assertFalse(StringUtils.executeSqlFile(SQLiteDatabase.openOrCreateDatabase(dbFile, "pw", null), "/no/such.sql"));
    }

    // ---- J06 links into the app -------------------------------------------------------------------------

    @Test
    public void j06_articleLinkOpensThroughMainScreenAndLogin() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ydcharter://article?articleId=31"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // The manifest routes the browsable ydcharter link to RestartActivity.
        assertEquals(RestartActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        RestartActivity restart = Robolectric.buildActivity(RestartActivity.class, link).setup().get();
        // RestartActivity only forwards, finishing itself.
        assertTrue(restart.isFinishing());
        Intent toMain = next(restart, CharterMainActivity.class);
        // The link's host travels on as the "host" extra.
        assertEquals("article", toMain.getStringExtra("host"));
        CharterMainActivity main = Robolectric.buildActivity(CharterMainActivity.class, toMain).setup().get();
        // No user is stored, so the main screen sends the link on to login.
        Intent toLogin = next(main, LoginActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        login.inputNumber.setText("13800000001");
        login.passWordEdit.setText("doctor1001");
        login.login.performClick();
        TestServer.waitFor(login::isFinishing);
        // After a successful login, the pending article link is opened.
        Intent toArticle = next(login, InformationDetailsActivity.class);
        InformationDetailsActivity article = Robolectric.buildActivity(InformationDetailsActivity.class, toArticle).setup().get();
        // The article is fetched from the server, so its entity is awaited.
        TestServer.waitFor(() -> article.examinationEntity != null);
        assertEquals("2024年住院医师规培结业考核时间公布", article.examinationEntity.getTitle());
    }

    @Test
    public void j06_linkWhileRunningOpensDirectlyOrAsksLogin() {
        // A main screen already exists, so links take the running-app path.
        Robolectric.buildActivity(CharterMainActivity.class).setup();
        Intent forum = new Intent(Intent.ACTION_VIEW, Uri.parse("ydcharter://forum?forumId=51"));
        RestartActivity r = Robolectric.buildActivity(RestartActivity.class, forum).setup().get();
        // Without a stored userId the forum link goes to login, still carrying its host.
        assertEquals("forum", next(r, LoginActivity.class).getStringExtra("host"));
        SpUtils.put(app, "userId", "1001");
        r = Robolectric.buildActivity(RestartActivity.class, forum).setup().get();
        // With userId set, forumId 51 becomes the topicId of the forum detail screen.
        assertEquals("51", next(r, CircleDetailsActivity.class).getStringExtra("topicId"));
        r = Robolectric.buildActivity(RestartActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("ydcharter://forum"))).setup().get();
        next(r, CharterMainActivity.class);   // no id: just the main screen
    }

    // ---- J07 push notifications ---------------------------------------------------------------------------

    public static class NewsListener {
        /**
         * Collects every BaseEvent.NewsEntity posted on the default EventBus while registered.
         */
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(BaseEvent.NewsEntity e) {
            events.add(e);
        }
    }

    @Test
    public void j07_pushShowsRedDotAndItsClickOpensTheScreen() throws Exception {
        // Push handling depends on the SDKs that init2() starts.
        app.init2();   // the SDKs start once the privacy policy is accepted
        NewsListener listener = new NewsListener();
        EventBus.getDefault().register(listener);
        try {
            PushAgent push = PushAgent.getInstance(app);
            // A "letter" message must produce a notification; its side effects are checked below.
            assertNotNull(push.getMessageHandler().getNotification(app, push("msg", "msgType", "letter", "otherUserId", "1002")));
            // Lets work posted to the main looper run before the flags are read.
            idle(100);
            // A letter sets the private-letter dot and leaves the system-message dot off, posting
            // one news event.
            assertEquals(true, SpUtils.get(app, "privateLetter", false));
            assertEquals(false, SpUtils.get(app, "sysMessage", false));
            assertEquals(1, listener.events.size());
            // Clicking a forum push with infoId 51 opens that topic directly from the application
            // context.
            push.getNotificationClickHandler().handleMessage(app, push("info", "infoType", "forum", "infoId", "51"));
            Intent open = shadowOf(app).getNextStartedActivity();
            assertEquals(CircleDetailsActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("51", open.getStringExtra("topicId"));
        } finally {
            // Unregisters even when an assertion fails, so the listener does not stay on the
            // default bus.
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void j07_vendorChannelClickStartsTheAppThenOpensTheScreen() throws Exception {
        app.init2();
        // The raw JSON of a push, as the vendor channel hands it over in the "body" extra.
        String body = push("msg", "msgType", "article", "otherId", "32").getRaw().toString();
        MipushMessageActivity click = Robolectric.buildActivity(MipushMessageActivity.class,
                new Intent().putExtra("body", body)).setup().get();
        // MipushMessageActivity finishes after forwarding.
        assertTrue(click.isFinishing());
        Intent toMain = next(click, CharterMainActivity.class);
        CharterMainActivity main = Robolectric.buildActivity(CharterMainActivity.class, toMain).setup().get();
        // With no app running, the click goes to the main screen, which then opens the article
        // with otherId 32.
        assertEquals("32", next(main, InformationDetailsActivity.class).getStringExtra("otherId"));
        click = Robolectric.buildActivity(MipushMessageActivity.class, new Intent().putExtra("body", body)).setup().get();
        // The main screen built above now exists, so the same body skips it.
        next(click, InformationDetailsActivity.class);   // the app runs: straight to the article
    }

    // ---- J08 the session ends ----------------------------------------------------------------------------

    @Test
    public void j08_loggedInElsewhereSyncsAndOpensLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.inputNumber.setText("13800000001");
        login.passWordEdit.setText("doctor1001");
        login.login.performClick();
        TestServer.waitFor(login::isFinishing);
        // A local answer not yet on the server, which must be synced when the session ends.
        ExamDatabase.getInstance().insertUserAnswer("B", 1L, null);   // answered offline
        // A second login with the same account on the server invalidates this device's session.
        TestServer.post("login/new", "loginType", "android", "username", "13800000001", "password", "doctor1001");
        // Drops the starts left by the login flow, so the check below sees only what follows.
        shadowOf(app).clearNextStartedActivities();
        CharterMainActivity main = Robolectric.buildActivity(CharterMainActivity.class).setup().get();
        TestServer.waitFor(main::isFinishing);
        assertEquals("账号在其他设备登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The default "?" tells an absent userId apart from the empty string written on logout.
        TestServer.waitFor(() -> "".equals(SpUtils.get(app, "userId", "?")));
        // The offline answer "B" for question 1 reached the server under user 1001.
        assertEquals("B", TestServer.rows("answers", "userId", 1001, "questionId", 1).get(0).get("userAnswer"));
        // Once synced, the local answer records are cleared.
        assertTrue(ExamDatabase.getInstance().getUserAnswerRecords().isEmpty());
    }

    // ---- J91 analytics and network watching --------------------------------------------------------------

    @Test
    public void j91_explanationReloadsWhenTheNetworkReturns() {
        MyApplication.networkReceiver = null;   // one process per test
        app.init2();
        SpUtils.put(app, "userId", "1001");
        // The explanation paper cannot load while the server is down.
        TestServer.stop();
        Intent i = new Intent().putExtra("examType", 17).putExtra("pointName", "查看解析").putExtra("userQuestionIds", "1");
        ActivityController<LookParserQuestionActivity> c = Robolectric.buildActivity(LookParserQuestionActivity.class, i).setup();
        idle(500);
        assertFalse(c.get().paperLoaded);
        c.pause().resume();   // analytics page calls record nothing and harm nothing
        TestServer.start();
        // A connectivity broadcast to the receiver that init2() registered triggers the reload.
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        TestServer.waitFor(() -> c.get().paperLoaded);
    }

    // ---- helpers ----------------------------------------------------------------------------------------

    private static Intent next(Activity from, Class<?> expected) {
        // Consumes the next intent the activity started, so a later call sees the one after it.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /** A UMeng push of custom action whose extra is type plus the given key-value pairs. */
    private static UMessage push(String type, String... kv) throws Exception {
        // kv is read in pairs: push("msg", "msgType", "letter") gives extra
        // {"type":"msg","msgType":"letter"}; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        JSONObject extra = new JSONObject().put("type", type);
        for (int i = 0; i < kv.length; i += 2) extra.put(kv[i], kv[i + 1]);
        // after_open is set to the custom action, so the message carries its target only in extra.
        return new UMessage(new JSONObject().put("msg_id", "m1")
                .put("body", new JSONObject().put("title", "t").put("text", "x").put("after_open", UMessage.NOTIFICATION_GO_CUSTOM))
                .put("extra", extra));
    }

    private String queryExamDb(String sql) {
        // Opens the exam database file with the platform SQLite rather than SQLCipher, using flags
        // 0 (read-write).
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
                app.getDatabasePath("charterwest_exam.db").getPath(), null, 0);
        try (Cursor c = db.rawQuery(sql, null)) {
            // Returns the first column of the first row, or null if the query finds no row.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            db.close();
        }
    }

    private static String sqlFile(String text) throws Exception {
        // Each call writes a new temp file, so tests never share one.
        File f = File.createTempFile("update", ".sql");
        try (FileWriter w = new FileWriter(f)) {
            w.write(text);
        }
        return f.getPath();
    }

    private static void idle(long ms) {
        // Steps of 50 ms, rounded up: idle(100) runs 2 steps and idle(120) runs 3.
        for (long t = 0; t < ms; t += 50) {
            // Advances the main looper's clock so delayed posts run.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                // Also sleeps in real time, so server replies on other threads can arrive and post
                // back.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
