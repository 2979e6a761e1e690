/*
 * Hosts a new GameVoteListFragment in each fragment transaction and registers the int "id" intent
 * parameter. Its body is the same as GameVoteListActivity's.
 */
package com.belvivia.shanyi.feature.game.vote.list;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;

public class GameVoteListLanActivity extends PassiveActivity<Contracts.Presenter> {
    public GameVoteListLanActivity() {
        this.registerIntentParam(new PageRoute("id", "id", int.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        GameVoteListFragment fragment = new GameVoteListFragment();
        setFragment(fragment);
        super.addFragmentToTransaction(transaction);
    }
}
