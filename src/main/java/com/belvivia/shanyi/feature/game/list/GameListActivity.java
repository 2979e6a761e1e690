/*
 * Hosts the tag-filtered game list page: the constructor registers the intent extras the page
 * accepts and its layout, the fragment hook installs a GameListFragment, and onCreate sets the
 * toolbar title from the title extra.
 */
package com.belvivia.shanyi.feature.game.list;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.AppConstants;

/**
 * tag对应的游戏列表
 */
public class GameListActivity extends PassiveActivity<Contracts.Presenter> {

    /**
     * Registers the title, the empty-state title and message resource ids, the query URL and the
     * login flag, each using its constant as both key and name.
     */
    public GameListActivity() {
        registerIntentParam(new PageRoute(AppConstants.EXTRA_TITLE, AppConstants.EXTRA_TITLE, String.class));
        registerIntentParam(new PageRoute(AppConstants.EXTRA_EMPTY_TITLE, AppConstants.EXTRA_EMPTY_TITLE, int.class));
        registerIntentParam(new PageRoute(AppConstants.EXTRA_EMPTY_MESSAGE, AppConstants.EXTRA_EMPTY_MESSAGE, int.class));
        registerIntentParam(new PageRoute(AppConstants.EXTRA_QUERY_URL, AppConstants.EXTRA_QUERY_URL, String.class));
        registerIntentParam(new PageRoute(AppConstants.EXTRA_NEED_LOGIN, AppConstants.EXTRA_NEED_LOGIN, boolean.class));
        getPageConfig().setLayoutId(R.layout.app_activity_game_tag);
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // A new fragment is set before delegating to the base hook.
        setFragment(new GameListFragment());
        super.addFragmentToTransaction(transaction);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().getExtras() != null) {
            setToolbarTitle(getIntent().getExtras().getString(AppConstants.EXTRA_TITLE));
        }
    }

}
