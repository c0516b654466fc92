package app.common.core.base;

import android.app.Application;

import app.util.LogUtils;

/**
 * Start-up step of MyApplication.initSdks. The services it would register are set up by
 * MyApplication itself (UMeng, Polyv, Meiqia, image loaders), so it only records the start.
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
        LogUtils.log("modules of " + application.getPackageName() + " initialised");
    }
}
