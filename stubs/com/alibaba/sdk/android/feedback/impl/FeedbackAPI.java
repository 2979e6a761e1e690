// Stand-in (not the real library): replaces Alibaba Cloud feedback's com.alibaba.sdk.android.feedback.impl.FeedbackAPI,
// which is not served. The feedback service is not in this build: the fragment it hands out only
// says so, and openFeedbackActivity opens nothing.
package com.alibaba.sdk.android.feedback.impl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.concurrent.Callable;

public final class FeedbackAPI {

    private static final String TAG = "FeedbackAPI";
    private static Fragment feedbackFragment;

    private FeedbackAPI() {
    }

    /** The service's own screen is not in this build; nothing opens. */
    public static void openFeedbackActivity() {
        Log.w(TAG, "feedback service is not installed in this build");
    }

    public static synchronized Fragment getFeedbackFragment() {
        if (feedbackFragment == null) {
            feedbackFragment = new UnavailableFragment();
        }
        return feedbackFragment;
    }

    /**
     * The service calls {@code success} once its fragment is ready (here at once, on the main
     * thread) or {@code fail} when it cannot be shown.
     */
    public static void setFeedbackFragment(final Callable<Object> success, final Callable<Object> fail) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (success != null) {
                        success.call();
                    }
                } catch (Exception e) {
                    Log.w(TAG, "feedback fragment could not be shown", e);
                    try {
                        if (fail != null) {
                            fail.call();
                        }
                    } catch (Exception ignored) {
                        // nothing more to report
                    }
                }
            }
        });
    }

    public static synchronized void cleanFeedbackFragment() {
        feedbackFragment = null;
    }

    public static void cleanActivity() {
    }

    /** Says that feedback is not available. */
    public static class UnavailableFragment extends Fragment {
        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            TextView text = new TextView(inflater.getContext());
            text.setGravity(Gravity.CENTER);
            text.setText("意见反馈服务暂不可用");
            return text;
        }
    }
}
