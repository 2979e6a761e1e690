package com.belvivia.shanyi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;

/**
 * Registered by the game pages for "com.aweme.opensdk.action.stay.in.dy", which Douyin sends when
 * the user stays in Douyin after a share from the app: the share went through, so the page tells
 * the user.
 */
public class DouYinBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_STAY_IN_DY = "com.aweme.opensdk.action.stay.in.dy";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ACTION_STAY_IN_DY.equals(intent.getAction())) {
            ToastHelper.showStringRes(R.string.share_success);
        }
    }
}
