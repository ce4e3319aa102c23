package cn.cyritra.app.driver.utills;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Stack;

/**
 * Keeps the activities that add themselves, and counts the app's started activities once the
 * instance is registered with Application.registerActivityLifecycleCallbacks.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    /**
     * Static, so addActivity and removeActivity work without getInstance.
     */
    private static final Stack<Activity> activities = new Stack<>();
    private static ActivityStack instance;
    /**
     * Changes only through the lifecycle callbacks, so isBackground is true until the instance is
     * registered.
     */
    private int startedCount;

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public static void addActivity(Activity activity) {
        // The same activity can be pushed more than once; each push needs its own removal.
        activities.push(activity);
    }

    public static void removeActivity(Activity activity) {
        // Removes the first occurrence only; does nothing if the activity is not listed.
        activities.remove(activity);
    }

    /**
     * True while no activity of the app is started, i.e. none is visible.
     */
    public boolean isBackground() {
        return startedCount == 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Must be registered before any activity starts. Otherwise a stop with no matching start
        // pushes the count below zero.
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
