/*
 * Tracks open activities on a Stack so finishAllActivity can end them together; the same activity
 * can be pushed more than once.
 */
package com.cyrevel.wisdom.application;

import android.app.Activity;

import java.util.Stack;

/**
 * app中所有打开的activity的栈，用于退出程序时一并结束
 */
public class XDDActivityManager {

    private final Stack<Activity> activityStack = new Stack<>();

    public void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    /**
     * 从栈中移除，不结束activity
     */
    public void popActivity(Activity activity) {
        // Removes only the first matching entry, searching from the bottom of the stack.
        activityStack.remove(activity);
    }

    /**
     * 结束栈中所有activity并清空
     */
    public void finishAllActivity() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
