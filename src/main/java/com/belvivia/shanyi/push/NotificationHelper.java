/*
 * Builds and posts one system notification for a push command. Both a tap and a dismissal
 * broadcast to NotificationBroadcastReceiver with the command and message id. The static
 * notificationId decides which shown notification is replaced, and game-update pushes set it to
 * the game id.
 */
package com.belvivia.shanyi.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.belvivia.arch.util.AppContext;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.receiver.NotificationBroadcastReceiver;
import com.belvivia.shanyi.util.AppSettings;
import com.belvivia.shanyi.util.RichTextUtils;

/**
 * 通知弹出 Helper
 */
public class NotificationHelper {

    /**
     * Shared by every call and never reset. It starts at 1 and changes only on game-update pushes,
     * so later notifications reuse the last game id.
     */
    private static int notificationId = 1;

    public static void showNotification(Context context, String title, PushMessage.Commend commend, String msgId) {
        // Only a game_update command with a non-empty url sets the id. For example, a url with
        // ?id=57 sets it to 57. Integer.parseInt throws if the id is missing or not numeric.
        if (!RichTextUtils.isNullOrEmpty(commend.type) && !RichTextUtils.isNullOrEmpty(commend.url)
                && commend.type.equals(PushMessage.GAME_UPDATE_TYPE)) {
            Uri uri = Uri.parse(commend.url);
            String gameId = uri.getQueryParameter("id");
            notificationId = Integer.parseInt(gameId);
        }
        Intent clickIntent = new Intent(context, NotificationBroadcastReceiver.class);
        clickIntent.setAction("notification_clicked");
        clickIntent.putExtra("custom", commend);
        clickIntent.putExtra("msg_id", msgId);
        // The click and delete intents share a request code but differ by action, so they remain
        // separate PendingIntents. FLAG_UPDATE_CURRENT refreshes the extras of a matching pending
        // one.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context,
                notificationId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent deleteIntent = new Intent(context, NotificationBroadcastReceiver.class);
        deleteIntent.setAction("notification_cancelled");
        deleteIntent.putExtra("custom", commend);
        deleteIntent.putExtra("msg_id", msgId);
        PendingIntent deleteContentIntent = PendingIntent.getBroadcast(context,
                notificationId, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager mn =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        // Android O and later require a channel id, and the package name is used as that id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context, AppContext.get().getPackageName());
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        builder
                .setTicker(commend.content)
                .setSmallIcon(R.mipmap.app_icon_launcher)
                .setContentTitle(title)
                .setContentText(commend.content)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setDeleteIntent(deleteContentIntent)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.app_icon_launcher));
        // When the screen is locked on Lollipop or later, on models whose name lacks A33, the
        // notification is shown publicly and the click intent doubles as a non-urgent full-screen
        // intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && AppSettings.getInstance().isScreenLocked(context)
                && !Build.MODEL.contains("A33")) {
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setFullScreenIntent(contentIntent, false)
                    .setDeleteIntent(deleteContentIntent);
        }
        // Notifying with an id already on screen replaces that entry.
        mn.notify(
                notificationId,
                builder.build());
    }

}
