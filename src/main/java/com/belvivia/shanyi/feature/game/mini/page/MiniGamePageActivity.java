/*
 * Hosts a MiniGamePageFragment as a full page. The instance initializer declares five typed intent
 * extras (title, empty-state texts, query URL, login need) and the layout before any lifecycle
 * method runs. addFragmentToTransaction supplies the fragment to the superclass, and onCreate
 * shows the passed title in the toolbar.
 */
package com.belvivia.shanyi.feature.game.mini.page;

import com.belvivia.arch.core.Contracts;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.AppConstants;

/**
 * 小游戏 list
 */
public class MiniGamePageActivity extends PassiveActivity<Contracts.Presenter> {

    {
        // Runs as part of construction, so every extra and the layout are registered before
        // onCreate or any fragment transaction can read them.
        registerIntentParam(new PageRoute(AppConstants.EXTRA_TITLE, AppConstants.EXTRA_TITLE,
                String.class));
        registerIntentParam(new PageRoute(AppConstants.EXTRA_EMPTY_TITLE, AppConstants.EXTRA_EMPTY_TITLE,
                int.class));
        registerIntentParam(new PageRoute(AppConstants.EXTRA_EMPTY_MESSAGE, AppConstants.EXTRA_EMPTY_MESSAGE,
                int.class));
        registerIntentParam(new PageRoute(AppConstants.EXTRA_QUERY_URL, AppConstants.EXTRA_QUERY_URL,
                String.class));
        registerIntentParam(new PageRoute(AppConstants.EXTRA_NEED_LOGIN, AppConstants.EXTRA_NEED_LOGIN,
                boolean.class));
        getPageConfig().setLayoutId(R.layout.app_activity_game_tag);
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // A new fragment is set before the superclass call, so each transaction gets a fresh
        // instance; it receives no arguments here, so its model's group id and sort type stay at
        // their defaults.
        setFragment(new MiniGamePageFragment());
        super.addFragmentToTransaction(transaction);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guards against an intent with no extras; if extras exist but lack the title key,
        // getString yields null and that is passed on.
        if(getIntent().getExtras()!=null){
            setToolbarTitle(getIntent().getExtras().getString(AppConstants.EXTRA_TITLE));
        }
    }
}
