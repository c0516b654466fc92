package reactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.lorvono.ydcharter.entitys.LoginRegisterEntity;

import java.util.HashMap;
import java.util.Map;

import app.api.ResultSubscriber;
import g.t.a.network.ApiClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import server.TestServer;

/** An ApiService call chained as the presenters chain it reaches their ResultSubscriber with the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class AsyncStreamTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void apiCallThroughMinifiedChainReachesResultSubscriberOnMainThread() {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("loginType", "android");
        params.put("username", "13800000001");
        params.put("password", "doctor1001");
        final Object[] got = new Object[3];
        ApiClient.getApiService().loginNew(params)
                .u5(Schedulers.io())
                .I6(Schedulers.io())
                .G3(AndroidSchedulers.mainThread())
                .p5(new ResultSubscriber<LoginRegisterEntity>() {
                    @Override
                    public void onSuccess(LoginRegisterEntity entity, String msg) {
                        got[0] = entity;
                        got[1] = msg;
                        got[2] = Looper.myLooper() == Looper.getMainLooper();
                    }

                    @Override
                    public void onFailed(String msg) {
                        got[1] = "failed: " + msg;
                    }
                });
        TestServer.waitFor(() -> got[1] != null);
        assertEquals("登录成功", got[1]);
        assertEquals("13800000001", ((LoginRegisterEntity) got[0]).getMobile());
        assertTrue("answer observed on the main thread", (Boolean) got[2]);
    }
}
