/*
 * Hosts the tabbed comment screen in a passive activity, creating a new GameCommentGroupFragment
 * each time the fragment transaction is built.
 */
package com.belvivia.shanyi.feature.game.comment.group;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.feature.game.GameConstants;

public class GameCommentListActivity extends PassiveActivity<Contracts.Presenter> {

    /**
     * The gameComment route's id and name become the extras that the fragment and its presenter
     * read.
     */
    public GameCommentListActivity() {
        registerIntentParam(new PageRoute(GameConstants.GAME_ID_EXTRA, "id", int.class));
        registerIntentParam(new PageRoute(GameConstants.GAME_NAME_EXTRA, "name", String.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // setFragment must come before the super call, because that call adds the fragment set
        // here to the transaction.
        setFragment(new GameCommentGroupFragment());
        super.addFragmentToTransaction(transaction);

    }

}
