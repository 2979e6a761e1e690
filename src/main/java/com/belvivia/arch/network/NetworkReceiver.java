/*
 * Broadcast receiver that reacts only to connectivity-change broadcasts, asking NetworkUtils to
 * refresh the network type.
 */
package com.belvivia.arch.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * 接收网络连接变化的广播，更新当前网络状态并发出网络事件（见
 * {@link NetworkUtils#updateNetworkType(boolean)}）。
 */
public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents and any other action are ignored, so stray broadcasts cause no network
        // update.
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        NetworkUtils.updateNetworkType(true);
    }
}
