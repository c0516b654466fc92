/*
 * Drives account flows end to end. Real activities are built with Robolectric, fields are filled
 * and buttons tapped, and each step waits for the toast the server's answer brings. open follows
 * the intent a screen started, builds that screen from it and returns its result to the parent.
 * This lets flows chain login, registration, profile, settings and account deletion. Assertions
 * read SharedPreferences through pref and the server's tables through TestServer.rows.
 */
package com.lorvono.ydcharter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.ydcharter.application.MyApplication;
import com.lorvono.ydcharter.login.ForgetPassWordActivity;
import com.lorvono.ydcharter.login.LoginActivity;
import com.lorvono.ydcharter.login.PerfectInformationActivity;
import com.lorvono.ydcharter.my.AccountSafetyActivity;
import com.lorvono.ydcharter.my.PersonDataActivity;
import com.lorvono.ydcharter.my.SystemActivity;
import com.lorvono.ydcharter.my.UnsubscribeAccountActivity;
import com.lorvono.ydcharter.my.WorkActivity;
import com.lorvono.ydcharter.register.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;
import java.util.Scanner;
import java.util.function.Consumer;

import app.database.exam.ExamDatabase;
import app.util.SpUtils;
import server.TestServer;

/** The account jobs J09-J14 through the app's screens and presenters, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The phone of account 1001, as the login assertions show.
     */
    private static final String PHONE = "13800000001";
    private static final String PWD = "doctor1001";
    /**
     * A number with no account on the server, used to register.
     */
    private static final String NEW_PHONE = "13912345678";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void j09_loginWithPhoneAndPassword() {
        // answered and favourited on another device: the login brings both into the local bank
        TestServer.post("user/data/submit", "userId", "1001", "record[0].questionId", "1", "record[0].userAnswer", "B",
                "favoriteQuestions", "2");
        LoginActivity login = logIn(PHONE, PWD);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1001", pref("userId"));
        // currentTime holds the server's stamp for the user; secondLoginEndsTheFirstSession shows
        // that a newer stamp elsewhere ends this session.
        assertEquals(String.valueOf(user(PHONE).get("stamp")), pref("currentTime"));
        assertEquals("王医生", pref("nickName"));
        assertEquals("北京协和医院", pref("hospitalName"));
        // A successful login closes the login screen.
        assertTrue(login.isFinishing());
        assertEquals("B", ExamDatabase.getInstance().getQuestionAnswers(0, "1").get(0).getUserAnswer());
        assertEquals(1, ExamDatabase.getInstance().getQuestionsByIds(0, "2").get(0).getIsFavorite());
    }

    /** Registers with the SMS code the server sent, then logs in with the new account. */
    @Test
    public void j10_registerWithSmsCodeThenLogIn() {
        // Tapping rightLayout on the login screen starts RegisterActivity, which open then checks
        // and builds.
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        first.rightLayout.performClick();
        RegisterActivity reg = open(first, RegisterActivity.class, null);
        reg.inputNumber.setText(NEW_PHONE);
        tap(reg.getVerificationCode);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // Reads the code the server generated for this phone and purpose, so no SMS is needed.
        reg.codeEdit.setText(TestServer.smsCode(NEW_PHONE, "register"));
        reg.passWordEdit.setText("secret66");
        reg.agreementCb.setChecked(true);
        tap(reg.success);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        String id = String.valueOf(user(NEW_PHONE).get("id"));
        // A new account goes on to profile completion; skipping it completes the registration.
        open(reg, PerfectInformationActivity.class, p -> p.rightLayout.performClick());
        assertEquals(id, pref("userId"));
        // Completing registration closes both the registration screen and the login screen it came
        // from.
        assertTrue(reg.isFinishing() && first.isFinishing());

        // Clears the stored session, so the second half logs in from scratch.
        MyApplication.getInstance().clearUserData();
        LoginActivity login = logIn(NEW_PHONE, "secret66");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(user(NEW_PHONE).get("stamp")), pref("currentTime"));
        open(login, PerfectInformationActivity.class, p -> p.rightLayout.performClick());
        assertEquals(id, pref("userId"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginIsRefusedWithTheServersMessage() {
        // A wrong password shows the server's message and leaves the login screen open.
        LoginActivity login = logIn(PHONE, "wrong-pass");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        logIn("13900000009", PWD);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        // Neither refused login stores a userId.
        assertEquals("", pref("userId"));
    }

    @Test
    public void registrationIsRefusedWithoutTheAgreementOrWithAWrongCode() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        reg.inputNumber.setText(PHONE);
        // A number that already has an account is refused before any code is sent.
        tap(reg.getVerificationCode);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        reg.inputNumber.setText(NEW_PHONE);
        tap(reg.getVerificationCode);
        // Picks a code that cannot equal the one the server sent.
        reg.codeEdit.setText("000000".equals(TestServer.smsCode(NEW_PHONE, "register")) ? "111111" : "000000");
        reg.passWordEdit.setText("secret66");
        // A plain click, because the missing agreement is caught on the device and no server
        // answer is awaited.
        reg.success.performClick();
        assertEquals("请先阅读示例《用户协议》及《隐私政策》", ShadowToast.getTextOfLatestToast());
        reg.agreementCb.setChecked(true);
        tap(reg.success);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Neither refusal creates an account.
        assertTrue(TestServer.rows("users", "mobile", NEW_PHONE).isEmpty());
    }

    /** A login on another device makes this device's stamp answer limitOut: its session ends and login opens. */
    @Test
    public void secondLoginEndsTheFirstSession() {
        logIn(PHONE, PWD);
        // A second login made straight to the server, as another device would, gives the account a
        // new stamp.
        assertTrue(TestServer.post("login/new", "username", PHONE, "password", PWD).contains("\"success\":true"));
        // Drops earlier start requests, so the next one read is the one the session end makes.
        shadowOf(app).clearNextStartedActivities();
        // Opening this screen sends a request carrying the old stamp, and the answer is limitOut.
        Robolectric.buildActivity(PersonDataActivity.class).setup();
        TestServer.waitFor(() -> "账号在其他设备登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", pref("userId"));
        assertEquals("", pref("currentTime"));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j11_resetForgottenPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // forgetPass starts ForgetPassWordActivity; the consumer acts on it and its result goes
        // back to the login screen.
        login.forgetPass.performClick();
        open(login, ForgetPassWordActivity.class, f -> {
            f.inputNumber.setText(PHONE);
            tap(f.getVerificationCode);
            f.codeEdit.setText(TestServer.smsCode(PHONE, "forget"));
            f.passWordEdit.setText("newpass88");
            tap(f.success);
            assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        });
        // The reset screen's result fills the login fields with the phone and the new password.
        assertEquals(PHONE, login.inputNumber.getText().toString());
        assertEquals("newpass88", login.passWordEdit.getText().toString());
        tap(login.login);
        assertEquals("1001", pref("userId"));
        // The old password no longer works after the reset.
        logIn(PHONE, PWD);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j12_completeProfileAfterSignUp() {
        // Registers straight on the server and returns the new id, so the test starts at profile
        // completion.
        String id = TestServer.register(NEW_PHONE, "secret66");
        LoginActivity login = logIn(NEW_PHONE, "secret66");
        open(login, PerfectInformationActivity.class, p -> {
            p.userName.setText("新医生");
            p.affirm.performClick();
            // Saving without a gender is refused first.
            assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
            p.sexLayout.performClick();
            // Option index 1, which the server stores as gender "1" according to the check below.
            pickOption(1);
            // Each number is a list position on one WorkActivity level: the hospital needs four
            // levels, the department two and the work time one.
            pickWork(p, p.targetSchoolLayout, 0, 0, 0, 1);
            pickWork(p, p.targetSubjectLayout, 0, 1);
            pickWork(p, p.kyTimeLayout, 2);
            tap(p.affirm);
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        });
        Map<String, Object> u = user(NEW_PHONE);
        // The five saved fields are compared as one list, so a mismatch shows all of them.
        assertEquals(Arrays.asList("新医生", "1", "101112", "2012", "303"),
                Arrays.asList(u.get("nickname"), u.get("gender"), u.get("hospital"), u.get("department"), u.get("workTime")));
        // The chosen hospital's name is also kept locally.
        assertEquals("北京医院", pref("hospitalName"));
        assertEquals(id, pref("userId"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void j13_logOutUploadsLocalProgress() {
        logIn(PHONE, PWD);
        // A local answer that is waiting when the user logs out.
        ExamDatabase.getInstance().insertUserAnswer("B", 1L, null);
        SystemActivity sys = Robolectric.buildActivity(SystemActivity.class).setup().get();
        sys.exitLogin.performClick();
        // Confirms the logout dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The test waits until the settings screen has finished before checking what was cleared
        // and uploaded.
        TestServer.waitFor(sys::isFinishing);
        assertEquals("", pref("userId"));
        assertFalse(SpUtils.contains(app, "userLockcharterwest"));   // login stored the share locks under it
        // The local answer reached the server, and the local queue is empty afterwards.
        assertEquals("B", TestServer.rows("answers", "userId", 1001, "questionId", 1).get(0).get("userAnswer"));
        assertTrue(ExamDatabase.getInstance().getUserAnswerRecords().isEmpty());
    }

    @Test
    public void j14_deleteAccount() throws IOException {
        logIn(PHONE, PWD);
        SystemActivity sys = Robolectric.buildActivity(SystemActivity.class).setup().get();
        sys.accountLayout.performClick();
        AccountSafetyActivity safety = open(sys, AccountSafetyActivity.class, null);
        safety.unsubscribeLayout.performClick();
        UnsubscribeAccountActivity un = open(safety, UnsubscribeAccountActivity.class, null);
        // The notice page is fetched from the URL the WebView loaded and checked for its title, so
        // no web rendering is needed.
        assertTrue(fetch(shadowOf(un.webView).getLastLoadedUrl()).contains("账号注销须知"));
        un.confirmButton.performClick();
        // Confirming before the notice is accepted is refused; tapping linearLayout then accepts
        // it.
        assertEquals("请先阅读并同意账号注销须知", ShadowToast.getTextOfLatestToast());
        un.linearLayout.performClick();
        un.confirmButton.performClick();
        // The confirm dialog's attributeTwo button sends the deletion.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.attributeTwo));
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        assertTrue(TestServer.rows("users", "mobile", PHONE).isEmpty());
        assertEquals("", pref("userId"));
        // Deletion starts the login screen and closes both the deletion screen and the settings
        // screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(un).getNextStartedActivity().getComponent().getClassName());
        assertTrue(un.isFinishing() && sys.isFinishing());
    }

    // ---- helpers ----

    /** Types the phone and password into the login screen and taps 登录. */
    private LoginActivity logIn(String mobile, String password) {
        // setup takes the activity through create to resume, so its views exist before they are
        // filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.inputNumber.setText(mobile);
        login.passWordEdit.setText(password);
        tap(login.login);
        return login;
    }

    /** Taps a view and waits for the toast that the server's answer brings. */
    private static void tap(View v) {
        // Counting toasts rather than reading the latest text means a message shown twice in a row
        // still counts as a new answer.
        int shown = ShadowToast.shownToastCount();
        v.performClick();
        TestServer.waitFor(() -> ShadowToast.shownToastCount() > shown);
    }

    /** Opens the screen the parent started, lets the user act on it, and hands its result back to the parent. */
    private static <T extends Activity> T open(Activity parent, Class<T> cls, Consumer<T> user) {
        // The parent's next started intent must target cls; building the screen from that intent
        // passes its extras along.
        Intent request = shadowOf(parent).getNextStartedActivity();
        assertEquals(cls.getName(), request.getComponent().getClassName());
        T screen = Robolectric.buildActivity(cls, request).setup().get();
        if (user != null) {
            user.accept(screen);
            // The result goes back only when the consumer acted; with null, the screen is returned
            // open for further steps.
            shadowOf(parent).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        }
        return screen;
    }

    /** Taps the row (after the screen's 300 ms double-tap guard), then picks these positions level by level. */
    private static void pickWork(Activity parent, View row, int... path) {
        try {
            // Sleeping past the 300 ms guard stops the tap being dropped as a double tap.
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        row.performClick();
        open(parent, WorkActivity.class, w -> {
            // The adapter appears only after the list has loaded from the server.
            TestServer.waitFor(() -> w.adapter != null);
            RecyclerView list = w.recyclerView;
            // Measure and layout on a large area create the rows' view holders; before layout,
            // findViewHolderForAdapterPosition finds nothing.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 3000);
            View item = list.findViewHolderForAdapterPosition(path[0]).itemView;
            // The last position taps the item itself. Earlier positions recurse with the item as
            // the row, opening the next WorkActivity level from w.
            if (path.length == 1) item.performClick();
            else pickWork(w, item, Arrays.copyOfRange(path, 1, path.length));
        });
    }

    /** Turns the option picker's wheel to that index and taps 确定. */
    private static void pickOption(int index) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Searches the dialog's whole view tree and sets the first NumberPicker it finds.
        find((ViewGroup) d.getWindow().getDecorView(), NumberPicker.class, null).setValue(index);
        find((ViewGroup) d.getWindow().getDecorView(), TextView.class, "确定").performClick();
    }

    private static <V extends View> V find(ViewGroup g, Class<V> cls, String text) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            // Depth first in child order, and the first match wins. A null text matches any view
            // of the class; otherwise the view is read as a TextView and its text compared.
            if (cls.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return cls.cast(v);
            V in = v instanceof ViewGroup ? find((ViewGroup) v, cls, text) : null;
            if (in != null) return in;
        }
        return null;
    }

    private static String fetch(String url) throws IOException {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The \A delimiter makes next return the whole stream as one string.
            return in.useDelimiter("\\A").next();
        }
    }

    private Object pref(String key) {
        // Missing keys read as "", the same as cleared ones.
        return SpUtils.get(app, key, "");
    }

    private static Map<String, Object> user(String mobile) {
        // Takes the first row for the phone and fails if there is none.
        return TestServer.rows("users", "mobile", mobile).get(0);
    }
}
