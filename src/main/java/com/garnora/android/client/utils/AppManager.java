package com.garnora.android.client.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.garnora.android.client.GenAndApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * App-wide activity stack plus package facts. BaseToolBarActivity adds itself on create; the
 * finishActivity calls finish activities and drop them from the stack. Package facts are read
 * through GenAndApplication's context, so they work only after the application's onCreate has set it.
 */
public enum AppManager {
    Instance;

    private final Stack<Activity> activityStack = new Stack<>();

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * The activity added last that is still on the stack, or null when the stack is empty.
     */
    public Activity getTopActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * Finishes the activity added last; does nothing when the stack is empty.
     */
    public void finishActivity() {
        Activity activity = getTopActivity();
        if (activity != null) {
            finishActivity(activity);
        }
    }

    /**
     * Drops the activity from the stack and finishes it, whether or not it was on the stack. An
     * activity already finishing or destroyed (BaseToolBarActivity calls this from onDestroy) is
     * only dropped.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every activity on the stack whose class is exactly cls.
     */
    public void finishActivity(Class<?> cls) {
        List<Activity> found = new ArrayList<>();
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                found.add(activity);
            }
        }
        for (Activity activity : found) {
            finishActivity(activity);
        }
    }

    /**
     * versionName of this app's package, or "" if the package manager cannot find it.
     */
    public String getVersionName() {
        Context context = GenAndApplication.getContext();
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getPackageName() {
        return GenAndApplication.getContext().getPackageName();
    }
}
