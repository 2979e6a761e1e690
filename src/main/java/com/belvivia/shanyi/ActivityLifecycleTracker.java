package com.belvivia.shanyi;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.belvivia.shanyi.feature.app.ActivityStack;

/**
 * Registered by Shanyi.onCreate. Keeps {@link ActivityStack} in step with the activities that are
 * alive (pushed on create, removed on destroy) and counts the started ones, so
 * {@link #isInBackground()} tells whether any page of the app is visible.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static int startedCount;

    /** True when no activity of the app is started (also before the first one). */
    public static boolean isInBackground() {
        return startedCount <= 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStack.getInstance().pushActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A child lock that came due while the app was in the background is shown now.
        Shanyi app = Shanyi.getInstance();
        if (app != null) {
            app.showPendingChildLock();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStack.getInstance().removeActivity(activity);
    }
}
