/*
 * Hosts the game vote list screen. The constructor registers an int "id" intent parameter, which
 * GameVoteListModel reads under the same key as the game id. Each fragment transaction gets a new
 * GameVoteListFragment before the base class handles it.
 */
package com.belvivia.shanyi.feature.game.vote.list;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;

public class GameVoteListActivity extends PassiveActivity<Contracts.Presenter> {

    public GameVoteListActivity() {
        this.registerIntentParam(new PageRoute("id", "id", int.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        GameVoteListFragment fragment = new GameVoteListFragment();
        setFragment(fragment);
        super.addFragmentToTransaction(transaction);
    }
}
