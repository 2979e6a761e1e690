/*
 * Decides whether an Activity, a Context or a Fragment can still be used for UI work; the Context
 * and Fragment checks both come down to the Activity check, and every null input counts as alive.
 */
package com.belvivia.shanyi.feature.photopicker.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * activity状态工具类
 */

public class ActivityAliveUtils {
    public static boolean isActivityAlive(Activity act) {
        if (act == null) {
            return true;
        }
        // Despite its name, the flag records that the Activity is gone: it is set when the
        // Activity is destroyed (only queryable from API 17) or finishing, and the method returns
        // its negation.
        boolean isAlive = false;
        if (Build.VERSION.SDK_INT >= 17) {
            isAlive = act.isDestroyed();
        }
        if (!isAlive && act.isFinishing()) {
            isAlive = true;
        }
        return !isAlive;
    }

    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return isActivityAlive(activity);
        } else {
            // all non Activity context treat as alive context
            return true;
        }
    }

    public static boolean isFragmentAlive(Fragment fragment) {
        if (fragment == null) {
            return true;
        }
        // A fragment that is not attached gives a null activity, which isActivityAlive reports as
        // alive.
        FragmentActivity activity = fragment.getActivity();
        return isActivityAlive(activity);
    }
}
