/*
 * Keeps a static list of screens so a logout can finish all of them at once. Entries stay until
 * they are removed one by one or the whole list is cleared.
 */
package com.example.egobus.egobusdriver.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的页面，以便一次全部关闭
 */
public class ActivityManager {

    private static final List<Activity> sActivities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        sActivities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

    public static void removeAllActivity() {
        // Walks a copy so the list is not changed while it is being walked.
        for (Activity activity : new ArrayList<>(sActivities)) {
            activity.finish();
        }
        sActivities.clear();
    }
}
