/*
 * Swipe-enabled activity that hosts a GameDetailFragment. It declares an int "id" parameter under
 * GameConstants.GAME_ID_EXTRA and a String "type" parameter, and keeps a DouYinBroadcastReceiver
 * registered from onCreate until onDestroy.
 */
package com.belvivia.shanyi.feature.game.detail.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.receiver.DouYinBroadcastReceiver;

public class GameDetailActivity extends PassiveActivity<Contracts.Presenter> {
    DouYinBroadcastReceiver douYinReceiver;

    public GameDetailActivity() {
        getPageConfig().setSwipeEnabled(true);
        registerIntentParam(new PageRoute(GameConstants.GAME_ID_EXTRA, "id", int.class));
        registerIntentParam(new PageRoute("type", "type", String.class));
        douYinReceiver = new DouYinBroadcastReceiver();
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // The fragment is set before calling super, which adds it to the transaction.
        setFragment(new GameDetailFragment());
        super.addFragmentToTransaction(transaction);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        // ADJUST_PAN pans the window to keep the focused input visible, instead of resizing the
        // layout, when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.aweme.opensdk.action.stay.in.dy");
        // Registered here and unregistered in onDestroy; the receiver is created in the
        // constructor, so registration and unregistration stay paired over the activity's
        // lifetime.
        registerReceiver(douYinReceiver,filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (douYinReceiver != null) {
            unregisterReceiver(douYinReceiver);
        }
    }
}
