/*
 * Keeps a process-wide record of open activities in a static stack, with the newest last. The
 * record is built by pushActivity; the other methods finish or look up activities by instance, by
 * exact class, from the top, or all at once. The stack is created only on the first pushActivity,
 * so the methods that walk or change it, other than getTopPassiveActivity, expect at least one
 * push to have happened. The finishing methods take the activity out of the record and then call
 * finish on it.
 */
package com.belvivia.shanyi.feature.app;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.belvivia.arch.app.PassiveActivity;

import java.util.Iterator;
import java.util.Stack;

public class ActivityStack {

    private ActivityStack() {
    }

    /**
     * Static, so every caller shares this one record whichever instance they hold; it stays null
     * until the first push.
     */
    private static Stack<Activity> activityStack;
    private static ActivityStack instance;

    public static Stack<Activity> getStack() {
        return activityStack;
    }

    /**
     * Created on the first call and reused afterwards; the instance holds no state of its own.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }

        return instance;
    }

    /**
     * 判断activity是否正常
     */
    private boolean isActivityNotFinishing(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    /**
     * 判断activity是否正常
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private boolean isActivityNotDestroyed(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * 移除链里上最后的activity
     */
    private void removeTopActivity() {
        // On an empty stack lastElement throws NoSuchElementException; remove(Object) drops the
        // first equal entry, which is the top one unless the same activity was pushed twice.
        removeActivity(activityStack.lastElement());
    }

    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    /**
     * 关闭所有界面并结束进程
     */
    public void exitApp() {
        try {
            finishAllActivities();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception ignored) {
        }
    }
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    public void finishActivitiesOf(Class<?> clz) {
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // Matches the exact runtime class, so subclasses of clz are left open; removal goes
            // through the iterator so the loop can keep walking the stack.
            if (activity.getClass().equals(clz)) {
                iterator.remove();
                activity.finish();
            }
        }
    }



    public void finishAllActivities() {
        // The size is read once and every entry is finished before the single clear at the end.
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            if (activityStack.get(i) != null) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    public void finishTopActivity() {
        finishActivity(activityStack.lastElement());
    }

    public Activity findActivity(Class<?> clz) {
        // Iteration starts at index 0, the oldest entry, so with two activities of one class the
        // earlier one is returned; null when none match.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(clz)) {
                return activity;
            }
        }
        return null;
    }

    public PassiveActivity getTopPassiveActivity() {
        if (activityStack == null || activityStack.size() == 0) {
            return null;
        }
        // Recurses, dropping the top entry each time it is dead or not a PassiveActivity, e.g. for
        // [A passive, B plain] B is removed and A returned; null once the stack empties.
        if (isActivityAlive(activityStack.lastElement()) && activityStack.lastElement() instanceof PassiveActivity) {
            return (PassiveActivity) activityStack.lastElement();
        }
        removeTopActivity();
        return getTopPassiveActivity();
    }

    public boolean isActivityAlive(Activity activity) {
        // API 17 added isDestroyed, so older devices can only check isFinishing.
        if (Build.VERSION.SDK_INT < 17) {
            return isActivityNotFinishing(activity);
        } else {
            return isActivityNotDestroyed(activity);
        }
    }


    public void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }
}
