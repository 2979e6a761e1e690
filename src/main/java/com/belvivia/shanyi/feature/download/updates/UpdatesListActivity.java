/*
 * Screen that hosts the updatable-works list. It declares one boolean intent parameter, keyed by
 * GAME_TYPE_EXTRA, which UpdatesListModel later reads as mini mode. It sets a new
 * UpdatesListFragment before passing the transaction to the base class.
 */
package com.belvivia.shanyi.feature.download.updates;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.feature.game.GameConstants;

public class UpdatesListActivity extends PassiveActivity<Contracts.Presenter> {

    public UpdatesListActivity() {
        registerIntentParam(new PageRoute(GameConstants.GAME_TYPE_EXTRA, GameConstants.GAME_TYPE_EXTRA,
                boolean.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        setFragment(new UpdatesListFragment());
        super.addFragmentToTransaction(transaction);
    }

}
