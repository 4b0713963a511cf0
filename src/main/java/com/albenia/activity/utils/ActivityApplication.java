package com.albenia.activity.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens (each BaseActivity adds itself on create and leaves on destroy), so
 * that exit can close them all.
 */
public class ActivityApplication {
    private static final ActivityApplication INSTANCE = new ActivityApplication();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityApplication getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open screen, the newest first. */
    public void exit() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
        activities.clear();
    }
}
