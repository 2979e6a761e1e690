/*
 * Handles clicks on pushes that carry a custom action. It maps the custom url to an app route,
 * then launches it as a new task through Doorbell. A push counts as new-style when its extras hold
 * app=shanyi; new-style pushes use the app's own SCHEME action, and the rest use ACTION_VIEW.
 */
package com.belvivia.shanyi.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.route.RouteTable;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.wujilin.doorbell.Doorbell;

import java.util.Map;
import java.util.Set;

/**
 * 推送点击处理
 */
public class PushClickHandler extends UmengNotificationClickHandler {

    /**
     * The first matching keyword wins, in the order shown. For example, ".../downloaded" becomes
     * ".../downloadList?id=1". For userHome, String.replace swaps every "id" substring, not just
     * the parameter name, for the EXTRA_UID key.
     */
    private String rewriteUrl(String url) {
        if (url.contains("userHome")) {
            url = url.replace("id", Constants.EXTRA_UID);
        } else if (url.contains("newsLike")) {
            url = url + "?id=2";
        } else if (url.contains("newsConmment")) {
            url = url.replace("newsConmment", "newsLike") + "?id=1";
        } else if (url.contains("downloaded")) {
            url = url.replace("downloaded", "downloadList") + "?id=1";
        } else if (url.contains("downloadTask")) {
            url = url.replace("downloadTask", "downloadList") + "?id=2";
        }
        return url;
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        Uri uri = Uri.parse(msg.custom);

        boolean isNewVersion = false;

        // The flag is set if any extra pairs app with shanyi. The order of the extras does not
        // matter.
        Set<Map.Entry<String, String>> entrys = msg.extra.entrySet();
        for (Map.Entry<String, String> entry : entrys) {
            String key = entry.getKey();
            String value = entry.getValue();
            if ("app".equals(key) && value.equals("shanyi")) {
                isNewVersion = true;
            }
        }
        String url = msg.custom;
        // The host is taken before rewriting, so the tab-route check sees the host the push sent.
        String host = uri.getHost();
        url = rewriteUrl(url);

        Intent intent;
        if (isNewVersion) {
            // tab routes keep the original, unrewritten uri
            if (!RouteTable.isTabRoute(host)) {
                uri = Uri.parse(url.replace("lzj3000", "shanyi"));
            }
            intent = new Intent("com.belvivia.shanyi.action.SCHEME", uri);
            // A new task is needed because the context is not guaranteed to be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            uri = Uri.parse(url);
            intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Doorbell.with(context).start(intent).ring();
    }

}
