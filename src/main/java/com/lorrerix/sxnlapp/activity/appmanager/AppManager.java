/*
 * Keeps a process-wide stack of activities behind a lazily created singleton, and addActivity
 * pushes onto that stack. The stack is static, so every caller shares it whichever instance they
 * hold.
 */
package com.lorrerix.sxnlapp.activity.appmanager;

import android.app.Activity;

import java.util.Stack;

/**
 * 应用的 Activity 栈
 */
public class AppManager {

    private static Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }
}
