package app.common.core.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.app.core.base.AppManager;

/**
 * Keeps every activity of the app, not only the BaseActivity ones, on AppManager's stack from the
 * time it is shown to its destruction. A link or push trampoline (RestartActivity,
 * MipushMessageActivity) finishes in onCreate and is never shown, so it doesn't count itself when
 * it asks whether the app is already running.
 */
public class AppActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        AppManager.getInstance().addActivity(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AppManager.getInstance().removeActivity(activity);
    }
}
