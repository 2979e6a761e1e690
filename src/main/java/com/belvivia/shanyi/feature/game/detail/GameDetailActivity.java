/*
 * Hosts the game detail screen. It declares two intent extras, an int id and a String type,
 * switches the soft keyboard to pan mode, and installs a GameDetailFragment as its content.
 */
package com.belvivia.shanyi.feature.game.detail;

import com.belvivia.arch.core.Contracts;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.belvivia.arch.app.IntentExtra;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.shanyi.feature.game.GameExtras;

/**
 * 游戏详情
 */
public class GameDetailActivity extends PassiveActivity<Contracts.Presenter> {

    public GameDetailActivity() {
        // The extras are registered in the constructor, before onCreate runs.
        addExtra(new IntentExtra(GameExtras.KEY_ID, "id", int.class));
        addExtra(new IntentExtra("type", "type", String.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window up instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected void addFragments(FragmentTransaction transaction) {
        // The fragment is set before the base method is handed the same transaction.
        setFragment(new GameDetailFragment());
        super.addFragments(transaction);
    }
}
