package com.app.core.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one stack of open activities, oldest first. Activities are added when created and
 * removed when destroyed (BaseActivity and AppActivityLifecycleCallbacks); an activity is held once.
 */
public class AppManager {

    public static AppManager instance;

    public final List<Activity> activities = new ArrayList<>();

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The newest open activity, null when none is open. */
    public synchronized Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public synchronized int getActivityCount() {
        return activities.size();
    }

    /** Finishes every open activity of the class. */
    public synchronized void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    /** Finishes every open activity not of the class. */
    public synchronized void finishOtherActivities(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != cls) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }
}
