/*
 * Tests how ResultSubscriber routes ApiResult answers, using Robolectric and the test server.
 * Recorder logs each callback as a string, so the whole order can be compared as one list. The
 * first test feeds results by hand. The second puts a main screen on AppManager's stack before a
 * timeOut result. The third makes a real request after the same account has logged in twice, so
 * the server answers limitOut.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lorvono.ydcharter.entitys.LoginRegisterEntity;
import com.lorvono.ydcharter.entitys.UserInfoEntity;
import com.lorvono.ydcharter.login.LoginActivity;
import com.lorvono.ydcharter.tcm_practitioner.CharterMainActivity;

import app.util.SpUtils;
import com.app.core.base.AppManager;
import g.t.a.network.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import server.TestServer;

/** Where an answer goes: success, failure, and the session end on timeOut / limitOut. */
@RunWith(RobolectricTestRunner.class)
public class ResultSubscriberTest {

    /** Records what the app's subscribers would be told. */
    static class Recorder extends ResultSubscriber<String> {
        /**
         * Callbacks in the order they arrived, for example "success E ok".
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onCompleted() {
            calls.add("completed");
        }

        @Override
        public void onError(Throwable e) {
            calls.add("error " + e.getClass().getSimpleName());
            // Super runs after recording, so ResultSubscriber's own error handling still happens.
            super.onError(e);
        }

        @Override
        public void onSuccess(String entity, String msg) {
            calls.add("success " + entity + " " + msg);
        }

        @Override
        public void onFailed(String msg) {
            calls.add("failed " + msg);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /**
     * Builds an ApiResult by hand, so routing can be tested without a request.
     */
    private static ApiResult<String> result(boolean success, String message, String entity) {
        ApiResult<String> r = new ApiResult<>();
        r.setSuccess(success);
        r.setMessage(message);
        r.setEntity(entity);
        return r;
    }

    private static LoginRegisterEntity login() {
        // Starts from signUserParams as the app's calls do, then returns the entity of the first
        // answer, waiting for it.
        Map<String, Object> p = ApiClient.signUserParams(new HashMap<>());
        p.put("loginType", "android");
        p.put("username", "13800000001");
        p.put("password", "doctor1001");
        return ApiClient.getApiService().loginNew(p).toBlocking().first().getEntity();
    }

    private void assertSessionEnded(String toast) {
        // The session end shows the given toast and starts LoginActivity from the application.
        // That start needs FLAG_ACTIVITY_NEW_TASK, because the application context is not an
        // activity.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void successFailureAndMissingAnswerAreRouted() {
        Recorder r = new Recorder();
        // true goes to onSuccess with the entity and message, and false goes to onFailed with the
        // message. The null result raises a NullPointerException that reaches onError, and the
        // trailing "completed" shows that super.onError leads on to onCompleted.
        r.onNext(result(true, "ok", "E"));
        r.onNext(result(false, "密码错误", null));
        r.onNext(null);
        assertEquals("[success E ok, failed 密码错误, error NullPointerException, completed]", r.calls.toString());
        assertNull("a plain failure shows nothing by itself", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timeOutEndsSessionAndClosesMainScreenOfAppType() {
        // appType chooses which main screen the session end closes; "charterwest" matches
        // CharterMainActivity in this test.
        SpUtils.put(app, "appType", "charterwest");
        // On the open-screen stack as BaseActivity.onCreate puts it (its whole start-up is not needed here).
        CharterMainActivity main = Robolectric.buildActivity(CharterMainActivity.class).get();
        AppManager.getInstance().addActivity(main);
        assertFalse(main.isFinishing());
        Recorder r = new Recorder();
        r.onNext(result(false, "timeOut", null));
        assertSessionEnded("登录超时");
        assertTrue(main.isFinishing());
        // A timeOut answer reaches none of the recorded callbacks.
        assertTrue(r.calls.isEmpty());
    }

    @Test
    public void limitOutFromServerAfterLoginElsewhereEndsSession() {
        // Logging the same account in a second time makes the first login's currentTime stale, and
        // the server answers stale stamps with limitOut.
        LoginRegisterEntity first = login();
        login();
        // Stores the first session's id and stamp, as the app would after that login.
        SpUtils.put(app, "userId", first.getUserId());
        SpUtils.put(app, "currentTime", first.getCurrentTime());
        Map<String, Object> params = ApiClient.signUserParams(new HashMap<>());
        params.put("userId", first.getUserId());
        Recorder r = new Recorder();
        // The same scheduler chain the app uses: the request runs on IO and the callbacks on the
        // main thread, so the test has to wait for the toast.
        ApiClient.getApiService().getUserInfo(params).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity entity, String msg) {
                r.onSuccess(String.valueOf(entity), msg);
            }

            @Override
            public void onFailed(String msg) {
                r.onFailed(msg);
            }
        });
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertSessionEnded("账号在其他设备登录");
        assertTrue(r.calls.isEmpty());
        // userId may be cleared only after the toast, so the test waits for it. The "?" default
        // tells a missing key apart from a cleared one.
        TestServer.waitFor(() -> "".equals(SpUtils.get(app, "userId", "?")));
    }
}
