/*
 * Keeps a process-wide record of open activities so they can all be finished together, and
 * separately checks whether the app's process is in the foreground. Callers push each activity
 * when it starts and remove it when it ends. finishAll then finishes whatever is still recorded,
 * newest first.
 */
package com.wellebex.yr.universal.library.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.LinkedList;
import java.util.List;

/**
 * 管理Activity
 */
public class ActivityStack {

    private ActivityStack() {

    }

    private static ActivityStack instance;

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    /**
     * Static list with the newest activity at the end; each method that changes it holds the lock
     * of the single instance.
     */
    private static List<Activity> activityStack = new LinkedList<>();


    /**
     * 结束并移除所有Activity
     */
    public void finishAll() {
        synchronized (this) {
            int index = activityStack.size() - 1;
            // Re-reads the size after each removal because remove shrinks the list; with three
            // entries the index goes 2, 1, 0, then -1 once the list is empty.
            while (index > -1) {
                Activity activity = activityStack.get(index);
                remove(activity);
                activity.finish();
                //继续循环
                index = activityStack.size() - 1;
            }
        }
    }

    /**
     * 入栈
     */
    public synchronized void push(Activity activity) {
        activityStack.add(activity);
    }

    public boolean isAppInForeground(Context context) {

        android.app.ActivityManager am =  (android.app.ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String PackageName = context.getApplicationContext().getPackageName();
        List<android.app.ActivityManager.RunningAppProcessInfo> task = am.getRunningAppProcesses();
        if (task == null) {
            return false;
        }
        // 枚举进程
        for (ActivityManager.RunningAppProcessInfo appProcess : task) {
            // Matches the process whose name equals the package name; only a foreground importance
            // gives true, and a null process list gives false.
            if (appProcess.processName.equals(PackageName)) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 从栈中移除Activity
     */
    public synchronized void remove(Activity activity) {
        if (activityStack.contains(activity)) {
            activityStack.remove(activity);
        }
    }


}
