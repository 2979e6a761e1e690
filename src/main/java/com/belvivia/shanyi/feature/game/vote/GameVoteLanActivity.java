/*
 * Set up the same way as GameVoteActivity. It hosts a GameVoteFragment and maps the route
 * parameters id and poll_id onto the game id and tag id extras.
 */
package com.belvivia.shanyi.feature.game.vote;

import com.belvivia.arch.core.Contracts;
import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.shanyi.feature.game.GameConstants;

public class GameVoteLanActivity extends PassiveActivity<Contracts.Presenter> {

    public GameVoteLanActivity() {
        super();
        registerIntentParam(new PageRoute(GameConstants.GAME_ID_EXTRA, "id", int.class));
        registerIntentParam(new PageRoute(GameConstants.TAG_ID_EXTRA, "poll_id", int.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // Sets the fragment before the base call, which then adds it to the transaction.
        setFragment(new GameVoteFragment());
        super.addFragmentToTransaction(transaction);
    }
}
