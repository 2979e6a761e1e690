/*
 * Hosts the game search screen, declaring two string extras and adding one GameSearchFragment.
 */
package com.belvivia.shanyi.feature.game.search;

import com.belvivia.arch.core.Contracts;
import android.support.v4.app.FragmentTransaction;

import com.belvivia.arch.app.Extra;
import com.belvivia.arch.app.PassiveActivity;

/**
 * 搜索宿主。
 */
public class GameSearchActivity extends PassiveActivity<Contracts.Presenter> {

    public GameSearchActivity() {
        // Both extras use the same string as key and name, and GameSearchPresenter.onStart reads
        // them back with these keys.
        addExtra(new Extra(".extra.SEARCH_WORD", ".extra.SEARCH_WORD", String.class));
        addExtra(new Extra(".extra.SEARCH_URL", ".extra.SEARCH_URL", String.class));
    }

    @Override
    protected void onAddFragments(FragmentTransaction transaction) {
        addFragment(new GameSearchFragment());
        super.onAddFragments(transaction);
    }
}
