package com.belvivia.shanyi.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.TimeUtils;

/**
 * Download notices of the main page: a short toast with the type icon, a header and the message
 * ({@link #show(String, String, int, View.OnClickListener)}).
 * <p>
 * The static {@link #show(Activity, int)} asks the user to turn on the app's notifications after an
 * action whose result comes as a notification (a reply, a collect, a payment …). Nothing shows when
 * notifications are on, and each message shows at most once a day.
 */
public final class DownloadNoticeToast {

    private static final String KEY_PREFIX = "notification_prompt_time_";

    private final Activity activity;

    public DownloadNoticeToast(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the notice for a short time.
     *
     * @param header   first line, e.g. the app name
     * @param message  second line
     * @param typeIcon drawable of the download type, 0 for none
     * @param listener called when the notice is tapped; null for none
     */
    public void show(String header, String message, int typeIcon, View.OnClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        TextView text = new TextView(activity);
        text.setText(header == null ? message : header + "\n" + message);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                activity.getResources().getDisplayMetrics());
        text.setPadding(pad, pad, pad, pad);
        text.setCompoundDrawablePadding(pad);
        if (typeIcon != 0) {
            try {
                text.setCompoundDrawablesWithIntrinsicBounds(typeIcon, 0, 0, 0);
            } catch (RuntimeException ignored) {
                // not a drawable id: the notice shows without icon
            }
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(pad);
        text.setBackground(background);
        if (listener != null) {
            text.setOnClickListener(listener);
        }
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setView(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, pad * 4);
        toast.show();
    }

    /**
     * @param activity the page to show the prompt on; a missing or finishing page shows nothing
     * @param message  the prompt text
     */
    public static void show(Activity activity, @StringRes int message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return;
        }
        String key = KEY_PREFIX + message;
        if (TimeUtils.isToday(SharedPrefs.getLong2(key))) {
            return;
        }
        SharedPrefs.putLong2(key, System.currentTimeMillis());
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> openNotificationSettings(activity))
                .show();
    }

    private static void openNotificationSettings(Activity activity) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
        }
        try {
            activity.startActivity(intent);
        } catch (RuntimeException ignored) {
            // no settings screen on this device
        }
    }
}
