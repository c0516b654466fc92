/*
 * Robolectric tests that drive the app's screens against a local TestServer: the splash and its
 * poster, the first-run policy dialog and guide, switching the exam type, the main shell with its
 * tabs, and the "Me" entries. setUp starts the server and clears the database singletons, and
 * tearDown stops the server. Tests share state through SpUtils preferences (isFirst, appType,
 * userId) in the Robolectric application. Logged-in tests call logIn before building a main
 * screen. Helpers either advance the paused main looper's clock or poll through TestServer.waitFor
 * until network results arrive, and then read the intent a screen started and build the next
 * activity from it.
 */
package com.lorvono.ydcharter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lorvono.ydcharter.entitys.BaseEvent;
import com.lorvono.ydcharter.login.LoginActivity;
import com.lorvono.ydcharter.main.WebViewActivity;
import com.lorvono.ydcharter.main.WestMainActivity;
import com.lorvono.ydcharter.my.MyActivity;
import com.lorvono.ydcharter.my.PersonDataActivity;
import com.lorvono.ydcharter.my.SelectIdentityActivity;
import com.lorvono.ydcharter.my.SystemActivity;
import com.lorvono.ydcharter.my.fragments.MyFragment;
import com.lorvono.ydcharter.nurse.main.NurseMainActivity;
import com.lorvono.ydcharter.rankings.RankingsActivity;
import com.lorvono.ydcharter.register.AgreementActivity;
import com.lorvono.ydcharter.register.PrivacyActivity;
import com.lorvono.ydcharter.start.GuiDeActivity;
import com.lorvono.ydcharter.start.PosterActivity;
import com.lorvono.ydcharter.start.SelectMajorActivity;
import com.lorvono.ydcharter.start.StartActivity;
import com.lorvono.ydcharter.tcm_practitioner.CharterMainActivity;
import com.lorvono.ydcharter.tcm_practitioner.PharmacistMainActivity;
import com.lorvono.ydcharter.tcm_practitioner.TcmMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import app.api.ApiConfig;
import app.database.DatabaseManager;
import app.database.EncryptedDatabaseManager;
import app.database.exam.ExamDatabase;
import app.dialog.AgreementDialog;
import app.util.SpUtils;
import server.TestServer;

/** Start, onboarding and the main screens: jobs J01-J04 and the "Me" hub J82. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * This is the context for SpUtils reads and writes, so the preferences set here are the ones
     * the activities under test read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The activities' network calls go to this server, which is stopped again in tearDown.
        TestServer.start();
        // singletons outlive a test's app: drop them without opening anything in this test's app
        DatabaseManager.instance = null;
        ExamDatabase.instance = null;
        // Unlike the two fields above, this singleton is closed through its own instance, and only
        // when one exists.
        if (EncryptedDatabaseManager.instance != null) EncryptedDatabaseManager.instance.close();
    }

    @After
    public void tearDown() {
        // JUnit runs this even when the test body fails, so the server is stopped after every
        // test.
        TestServer.stop();
    }

    /** A returning user: the start poster the server offers, a tap opens its page, else the main screen follows. */
    @Test
    public void j01_launchShowsTheStartPosterThenTheMainScreen() {
        // With the first-run flag false, the splash skips the guide and takes the returning-user
        // path.
        SpUtils.put(app, "isFirst", false);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // the poster shows only when it answers within the splash's second: wait without moving the clock
        long end = System.currentTimeMillis() + 10000;
        while (!"true".equals(start.posterIsShow) && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle();
        // Once the poster flag is set, one more second of looper time lets the splash's delayed
        // step run and start the next screen.
        idle(1);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(PosterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        // The poster is built from the intent the splash started, so it receives whatever extras
        // the splash put there.
        PosterActivity poster = Robolectric.buildActivity(PosterActivity.class, next).setup().get();
        poster.draweeView.performClick();
        Intent web = shadowOf(poster).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(ApiConfig.SERVER + "/web/about.html", web.getStringExtra("url"));

        // A second poster from the same intent is left untapped, and idle(5) advances the clock
        // five seconds; by then it must have started the main screen itself.
        PosterActivity waited = Robolectric.buildActivity(PosterActivity.class, next).setup().get();
        idle(5);
        // No appType is stored in this test, and the expected main screen is CharterMainActivity.
        assertEquals(CharterMainActivity.class.getName(), shadowOf(waited).getNextStartedActivity().getComponent().getClassName());
    }

    /** The splash routes by the first-run flag, then by the stored exam type. */
    @Test
    public void startRoutesByFirstRunThenByAppType() {
        // Before isFirst is written, the splash goes to the guide; route() also asserts that some
        // activity was started at all.
        assertEquals(GuiDeActivity.class, route());
        SpUtils.put(app, "isFirst", false);
        // Each pair holds a stored appType value and the main activity the splash must open for
        // it; for example, "east" must lead to TcmMainActivity.
        Object[][] mains = {{"west", WestMainActivity.class}, {"east", TcmMainActivity.class},
                {"nursing", NurseMainActivity.class}, {"pharmacist", PharmacistMainActivity.class}};
        for (Object[] m : mains) {
            // Each pass overwrites appType in the same preferences before route() builds a fresh
            // splash.
            SpUtils.put(app, "appType", m[0]);
            assertEquals(m[1], route());
        }
    }

    /** Leaving the splash within its second: no screen opens behind the user's back. */
    @Test
    public void leavingTheSplashEarlyOpensNoScreen() {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        // The activity is torn down before the looper moves, so its pending start must be dropped;
        // idle(2) then runs the clock past the point where it would have fired.
        start.pause().stop().destroy();
        idle(2);
        assertNull(shadowOf(start.get()).getNextStartedActivity());
    }

    /** First run: the policy dialog over the guide; the agreement and privacy open as pages; accepting lets the user in. */
    @Test
    public void j02_acceptPrivacyPolicyOnFirstRun() throws Exception {
        GuiDeActivity guide = Robolectric.buildActivity(GuiDeActivity.class).setup().get();
        // The dialog that guide setup shows is fetched as the latest dialog Robolectric recorded.
        AgreementDialog dialog = (AgreementDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Spans are read over the first 200 characters; exactly two are expected, the first
        // opening the agreement page and the second the privacy page.
        ClickableSpan[] links = ((Spanned) dialog.contentView.getText()).getSpans(0, 200, ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(dialog.contentView);
        // assertPage checks the address the web view loaded, and also that fetching it from the
        // test server returns text containing the given title.
        assertPage(shadowOf(openNext(guide, AgreementActivity.class).webView).getLastLoadedUrl(), ApiConfig.agreementUrl, "用户协议");
        links[1].onClick(dialog.contentView);
        assertPage(shadowOf(openNext(guide, PrivacyActivity.class).webView).getLastLoadedUrl(), ApiConfig.privacyUrl, "隐私政策");

        dialog.agreeView.performClick();
        assertFalse(dialog.isShowing());
        // Accepting must not kill the process, unlike the decline test below, where ShadowProcess
        // records the kill.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // The enter button stays hidden on the first guide page and appears once the pager is at
        // index 1.
        assertEquals(View.GONE, guide.experience.getVisibility());
        guide.viewPager.setCurrentItem(1);
        assertEquals(View.VISIBLE, guide.experience.getVisibility());
        guide.experience.performClick();
        // Entering writes isFirst as false; if it were never written, the default true passed to
        // get would come back.
        assertEquals(false, SpUtils.get(app, "isFirst", true));
        assertEquals(CharterMainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Declining kills the process, starts no screen and leaves isFirst reading as true.
     */
    @Test
    public void decliningThePolicyEndsTheApp() {
        GuiDeActivity guide = Robolectric.buildActivity(GuiDeActivity.class).setup().get();
        ((AgreementDialog) ShadowDialog.getLatestDialog()).disagreeView.performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(true, SpUtils.get(app, "isFirst", true));
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    /** Me → profile → identity: a logged-in user switches to 西医综合; pending answers go up, its bank comes down. */
    @Test
    public void j03_switchExamTypeSyncsAnswersAndDownloadsItsBank() {
        logIn();
        // One pending answer is seeded in the current type's exam database; after the switch it
        // must be on the server, and the new database must hold no records.
        ExamDatabase.getInstance().executeSql("insert into user_question values (1, 'B', '2024-05-01 10:00:00')");
        CharterMainActivity main = Robolectric.buildActivity(CharterMainActivity.class).setup().get();
        meTab(main).personImage.performClick();
        PersonDataActivity person = openNext(main, PersonDataActivity.class);
        assertTrue(person.findViewById(R.id.select_identity_layout).isShown());
        person.findViewById(R.id.select_identity_layout).performClick();
        // openNext returns a SelectIdentityActivity, and the assignment compiles only because that
        // type is a SelectMajorActivity.
        SelectMajorActivity select = openNext(person, SelectIdentityActivity.class);
        // The wait lasts until the subject list has loaded from the server and laid out a row,
        // since tapSubject needs a bound view holder.
        TestServer.waitFor(() -> select.adapter != null && select.recyclerView.getChildCount() > 0);
        // Five subjects arrive, and position 1 carries the keyword "west"; that row is tapped
        // next.
        assertEquals(5, select.adapter.getItemCount());
        assertEquals("west", select.adapter.getItem(1).getKeyword());
        tapSubject(select, 1);
        // The switch uploads answers and downloads a bank over the network, so the test polls for
        // the started activity rather than idling a fixed time.
        TestServer.waitFor(() -> shadowOf(select).peekNextStartedActivity() != null);

        assertEquals(WestMainActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        // The server now holds the seeded answer "B" for user 1001 and question 1.
        assertEquals("B", TestServer.rows("answers", "userId", 1001L, "questionId", 1L).get(0).get("userAnswer"));
        assertEquals("west", SpUtils.get(app, "appType", ""));
        // The new type's bank file exists with content and ExamDatabase has reopened on it; its
        // answer records are empty because the seeded row lived in the previous database.
        assertTrue(app.getDatabasePath("west_exam.db").length() > 0);
        assertEquals("west_exam.db", ExamDatabase.getInstance().dbName);
        assertTrue(ExamDatabase.getInstance().getUserAnswerRecords().isEmpty());
    }

    @Test
    public void choosingTheCurrentTypeOpensItsMainScreenAndConfirmNeedsAChoice() {
        // No one is logged in here; subjects() returns once the list shows.
        SelectMajorActivity select = subjects();
        assertEquals(View.GONE, select.stateView.getVisibility());   // the loading page gives way to the list
        // Confirming with nothing chosen only shows a toast.
        select.rightLayout.performClick();
        assertEquals("请先选择专业类型！", ShadowToast.getTextOfLatestToast());
        // Position 0 is the type already in use, so tapping it opens CharterMainActivity directly
        // and never creates the download dialog.
        tapSubject(select, 0);
        assertEquals(CharterMainActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        assertNull(select.dbLoadDialog);
        assertEquals(false, SpUtils.get(app, "isFirst", true));
    }

    /** The main shell: the floating poster, the share locks, red dots from new notices, the tabs and the exit toast. */
    @Test
    public void j04_mainShellPosterLocksRedDotsAndTabs() {
        logIn();
        CharterMainActivity main = Robolectric.buildActivity(CharterMainActivity.class).setup().get();
        // Two server-driven results are awaited: the floating poster becoming visible, and the
        // lock string saved under userLockcharterwest containing "1_realPoint".
        TestServer.waitFor(() -> main.promptLayout.getVisibility() == View.VISIBLE
                && ((String) SpUtils.get(app, "userLockcharterwest", "")).contains("1_realPoint"));
        assertTrue(main.promptLayout.getTop() < main.findViewById(R.id.container).getBottom());   // floats over the tab
        main.draweeView.performClick();
        assertEquals(ApiConfig.SERVER + "/web/activity.html", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        main.closeImage.performClick();
        assertEquals(View.GONE, main.promptLayout.getVisibility());

        // A NewsEntity posted on the default EventBus must lead to sysMessage being stored as
        // true, and the red-spot check below depends on that.
        org.greenrobot.eventbus.EventBus.getDefault().post(new BaseEvent.NewsEntity(true));
        TestServer.waitFor(() -> (boolean) SpUtils.get(app, "sysMessage", false));

        // The question bank fragment opens on its ZhenTi view, and tapping tikuText switches it to
        // the Tiku view.
        assertTrue(main.questionBankFragment.isZhenTiShowing());
        main.tikuText.performClick();
        assertTrue(main.questionBankFragment.isTikuShowing());
        // Tab 1 shows candidateLayout and hides questionTitleLayout.
        main.tabhost.getTabWidget().getChildTabViewAt(1).performClick();
        assertEquals(View.VISIBLE, main.candidateLayout.getVisibility());
        assertEquals(View.GONE, main.questionTitleLayout.getVisibility());
        MyFragment me = meTab(main);
        assertEquals("我的", main.title.getText().toString());
        assertEquals(View.VISIBLE, me.redSpot.getVisibility());

        // A single Back press only shows the exit toast.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    /** The "Me" tab: the logged-in user in the header, the entries of this exam type opening their screens. */
    @Test
    public void j82_meHubShowsTheUserAndOpensEntries() {
        logIn();
        CharterMainActivity main = Robolectric.buildActivity(CharterMainActivity.class).setup().get();
        MyFragment me = meTab(main);
        assertEquals("王医生", me.userName.getText().toString());
        // The order and gold entries are hidden for this exam type.
        assertEquals(View.GONE, me.myOrderLayout.getVisibility());
        assertEquals(View.GONE, me.myGoldLayout.getVisibility());
        me.rankingLayout.performClick();
        assertEquals(RankingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        me.settingLayout.performClick();
        assertEquals(SystemActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // MyActivity is built on its own; its presenter must hold the activity itself as its view.
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        assertEquals(my, my.presenter.view);
        assertEquals(app.getString(R.string.person_center), my.title.getText().toString());
        assertEquals("王医生", my.userName.getText().toString());
        my.myTopicLayout.performClick();
        assertEquals("com.lorvono.ydcharter.my.MyTopicNewActivity", shadowOf(my).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void meEntriesAskAGuestToLogInExceptSettings() {
        // Without logIn, the Me tab shows the guest label.
        CharterMainActivity main = Robolectric.buildActivity(CharterMainActivity.class).setup().get();
        MyFragment me = meTab(main);
        assertEquals("未登录", me.userName.getText().toString());
        // Each of these entries must send a guest to LoginActivity; getNextStartedActivity
        // consumes an intent, so each pass checks the one started by its own click.
        for (View entry : new View[]{me.userLayout, me.rankingLayout, me.myMessageLayout, me.feedbackLayout, me.offlineLayout}) {
            entry.performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Settings is the exception and opens even for a guest.
        me.settingLayout.performClick();
        assertEquals(SystemActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds a fresh splash, advances the clock one second so its routing runs, and returns the
     * class of the activity it started; it fails when nothing was started.
     */
    private Class<?> route() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle(1);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertNotNull(next);
        try {
            return Class.forName(next.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // Rethrowing as AssertionError fails the test on an unknown class name without making
            // callers declare the checked exception.
            throw new AssertionError(e);
        }
    }

    private static void idle(int seconds) {
        // Robolectric's main looper is paused, so this moves its clock forward and runs every post
        // due by then, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    private static <T extends Activity> T openNext(Activity parent, Class<T> cls) {
        // This removes the intent from the shadow's queue, so a later call sees the next started
        // activity.
        Intent next = shadowOf(parent).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // The child is built from the captured intent so it gets the extras the parent set.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The web view loads this address, and the server has the page there. */
    private static void assertPage(String loaded, String url, String title) throws Exception {
        assertEquals(url, loaded);
        // The address is fetched over a real connection to the running test server.
        try (InputStream in = new URL(url).openStream()) {
            // The "\\A" delimiter makes the Scanner return the whole stream as one token, which is
            // then searched for the title.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains(title));
        }
    }

    /** Logs the seed user 13800000001 in through the login screen. */
    static void logIn() {
        // The seed credentials are typed into the form and submitted just as a user would.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.inputNumber.setText("13800000001");
        login.passWordEdit.setText("doctor1001");
        login.login.performClick();
        // Login is asynchronous, so the test polls until the stored userId reads "1001"; the login
        // activity serves as the preferences context.
        TestServer.waitFor(() -> "1001".equals(SpUtils.get(login, "userId", "")));
    }

    private static SelectMajorActivity subjects() {
        SelectMajorActivity select = Robolectric.buildActivity(SelectMajorActivity.class).setup().get();
        TestServer.waitFor(() -> select.adapter != null && select.recyclerView.getChildCount() > 0);
        return select;
    }

    private static void tapSubject(SelectMajorActivity select, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which is
        // why callers wait for child views before tapping.
        select.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name).performClick();
    }

    /** Taps the third bottom tab, as the user would. */
    private static MyFragment meTab(CharterMainActivity main) {
        main.tabhost.getTabWidget().getChildTabViewAt(2).performClick();
        // One second of looper time lets the tab change attach its fragment before it is looked up
        // by the tag tabTitles[2].
        idle(1);
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(main.tabTitles[2]);
        return (MyFragment) f;
    }
}
