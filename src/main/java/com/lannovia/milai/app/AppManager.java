/*
 * Keeps one shared list of live activities for the whole app. BaseActivity adds each screen in
 * onCreate and removes it in onDestroy, so the list holds the screens that have been created and
 * not yet destroyed.
 */
package com.lannovia.milai.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities, so that they can all be finished at once.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        // Walks a copy, so a removeActivity call made while the loop runs does not change the list
        // being iterated.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Cleared here because each activity's own removeActivity call may only come later, when
        // its onDestroy runs.
        activities.clear();
    }
}
