/*
 * Keeps one process-wide list of activities in the order added, reached through a lazily created
 * singleton. Adding the same activity twice is ignored, and both finish methods remove before
 * finishing, so isAppExit becomes true once every added activity has left through them. Class
 * lookups compare exact runtime classes, so a subclass never matches its parent.
 */
package sc.com.zuimeimm.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities, so that a screen can close or find another.
 */
public class AppManager {

    private static AppManager instance;
    private final List<Activity> activityStack = new ArrayList<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /** Removes the activity from the stack and finishes it. */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // Skipping finish for an activity already closing avoids a second finish call on it.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Finishes every open activity of the class. */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy because finishActivity removes from activityStack, which would
        // otherwise throw ConcurrentModificationException mid-loop.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /** The open activity of the class, or null. */
    public Activity getActivity(Class<?> cls) {
        // Returns the oldest match, since the list keeps insertion order.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /** True when no activity is left open, so closing the last screen would leave the app. */
    public boolean isAppExit() {
        return activityStack.isEmpty();
    }
}
