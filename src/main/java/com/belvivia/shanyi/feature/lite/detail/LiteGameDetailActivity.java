/*
 * Hosts LiteGameDetailFragment in an immersive page that reads a game id and a type from its
 * launch intent. It also listens for one broadcast action for its whole lifetime: the receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.belvivia.shanyi.feature.lite.detail;

import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.receiver.DouYinBroadcastReceiver;

public class LiteGameDetailActivity extends PassiveActivity<Contracts.Presenter> {
    DouYinBroadcastReceiver douYinReceiver;

    public LiteGameDetailActivity() {
        getPageConfig().setImmersive(true);
        // The extra named by GameConstants.GAME_ID_EXTRA is exposed as the int parameter id, and
        // the extra type is exposed as a String.
        registerIntentParam(new PageRoute(GameConstants.GAME_ID_EXTRA, "id", int.class));
        registerIntentParam(new PageRoute("type", "type", String.class));
        douYinReceiver = new DouYinBroadcastReceiver();
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // The fragment is set before the superclass step runs on the transaction.
        setFragment(new LiteGameDetailFragment());
        super.addFragmentToTransaction(transaction);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册监听
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.aweme.opensdk.action.stay.in.dy");
        registerReceiver(douYinReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (douYinReceiver != null) {
            unregisterReceiver(douYinReceiver);
        }
    }
}
