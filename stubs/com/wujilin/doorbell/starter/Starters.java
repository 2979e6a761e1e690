// Stand-in (not the real library): replaces Doorbell's com.wujilin.doorbell.starter.Starters, which is not served.
package com.wujilin.doorbell.starter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.wujilin.doorbell.Starter;

public final class Starters {

    private Starters() {
    }

    public static Starter newStarter(final Activity activity) {
        return new Starter() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void startActivity(Intent intent, int requestCode, Bundle options) {
                if (requestCode >= 0) {
                    activity.startActivityForResult(intent, requestCode, options);
                } else {
                    activity.startActivity(intent, options);
                }
            }

            @Override
            public void overridePendingTransition(int enterAnim, int exitAnim) {
                activity.overridePendingTransition(enterAnim, exitAnim);
            }

            @Override
            public void exit() {
                activity.finish();
            }
        };
    }

    public static Starter newStarter(final Fragment fragment) {
        return new Starter() {
            @Override
            public Activity getActivity() {
                return fragment.getActivity();
            }

            @Override
            public void startActivity(Intent intent, int requestCode, Bundle options) {
                if (requestCode >= 0) {
                    fragment.startActivityForResult(intent, requestCode, options);
                } else {
                    fragment.startActivity(intent, options);
                }
            }

            @Override
            public void overridePendingTransition(int enterAnim, int exitAnim) {
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.overridePendingTransition(enterAnim, exitAnim);
                }
            }

            @Override
            public void exit() {
                // a fragment shown as a dialog exits by closing the dialog, not its host page
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getShowsDialog()) {
                    ((DialogFragment) fragment).dismissAllowingStateLoss();
                    return;
                }
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        };
    }

    public static Starter newStarter(final Context context) {
        if (context instanceof Activity) {
            return newStarter((Activity) context);
        }
        return new Starter() {
            @Override
            public Activity getActivity() {
                Context c = context;
                while (c instanceof ContextWrapper) {
                    if (c instanceof Activity) {
                        return (Activity) c;
                    }
                    c = ((ContextWrapper) c).getBaseContext();
                }
                return null;
            }

            @Override
            public void startActivity(Intent intent, int requestCode, Bundle options) {
                // Outside an activity there is no task to start into, and no result to wait for.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent, options);
            }

            @Override
            public void overridePendingTransition(int enterAnim, int exitAnim) {
            }

            @Override
            public void exit() {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        };
    }
}
