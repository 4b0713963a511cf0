package com.example.jd.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the shop's open activities in start order, so they can be closed together.
 */
public class AppManagerUtils {
    private static AppManagerUtils instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManagerUtils() {
    }

    public static synchronized AppManagerUtils getAppManager() {
        if (instance == null) {
            instance = new AppManagerUtils();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Forgets activity and finishes it if it is still running.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every activity still open (used when the app shuts down after a crash).
     */
    public void finishActivity2() {
        for (Activity activity : activityStack) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
