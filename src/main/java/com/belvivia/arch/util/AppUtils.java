/*
 * A single helper that shuts the whole app down.
 */
package com.belvivia.arch.util;

import android.app.Activity;
import android.os.Build;

/**
 * 应用级操作。
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** 结束 activity 所在任务的全部页面并结束进程。 */
    public static void exit(Activity activity) {
        if (activity != null) {
            // On API 21 and up, finishAndRemoveTask also drops the task from the recents list;
            // older versions use finishAffinity. A null activity skips this step, and the process
            // is killed anyway.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.finishAndRemoveTask();
            } else {
                activity.finishAffinity();
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
