package com.belvivia.shanyi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.push.PushMessage;
import com.belvivia.shanyi.route.RouteTable;

/**
 * Receives the taps on (action "notification_clicked") and the dismissals of
 * ("notification_cancelled") the notifications that NotificationHelper posts for push messages.
 * A tap opens the message's link: an app link (lzj3000://…) through the app's scheme action, like a
 * push tap, any other link in the browser.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_CLICKED = "notification_clicked";
    public static final String ACTION_CANCELLED = "notification_cancelled";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String msgId = intent.getStringExtra("msg_id");
        if (ACTION_CANCELLED.equals(intent.getAction())) {
            Analytics.trackEvent("notification_cancelled", "msg_id", msgId);
            return;
        }
        if (!ACTION_CLICKED.equals(intent.getAction())) {
            return;
        }
        Analytics.trackEvent("notification_clicked", "msg_id", msgId);
        Object extra = intent.getSerializableExtra("custom");
        if (!(extra instanceof PushMessage.Commend)) {
            return;
        }
        String url = ((PushMessage.Commend) extra).url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        Intent open;
        if ("lzj3000".equals(uri.getScheme())) {
            // Tab routes keep their link; others go through the app's own scheme.
            if (!RouteTable.isTabRoute(uri.getHost())) {
                uri = Uri.parse(url.replace("lzj3000", "shanyi"));
            }
            open = new Intent("com.belvivia.shanyi.action.SCHEME", uri);
            open.setPackage(context.getPackageName());
        } else {
            open = new Intent(Intent.ACTION_VIEW, uri);
        }
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(open);
        } catch (RuntimeException ignored) {
            // nothing can open the link
        }
    }
}
