package app.common.core.base;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lorvono.ydcharter.application.MyApplication;
import com.umeng.message.PushAgent;

import app.util.LogUtils;

/**
 * Start-up step of MyApplication.initSdks: hands the application's push handlers to the push agent,
 * and gives the application the main-thread handler its message handler posts a push's work to.
 */
public class ModuleInitializer {
    public static ModuleInitializer instance;

    public static synchronized ModuleInitializer getInstance() {
        if (instance == null) {
            instance = new ModuleInitializer();
        }
        return instance;
    }

    public void init(Application application) {
        if (application instanceof MyApplication) {
            MyApplication app = (MyApplication) application;
            app.handler = new Handler(Looper.getMainLooper());
            app.pushAgent = PushAgent.getInstance(app);
            app.pushAgent.setMessageHandler(app.messageHandler);
            app.pushAgent.setNotificationClickHandler(app.clickHandler);
        }
        LogUtils.log("modules of " + application.getPackageName() + " initialised");
    }
}
