/*
 * Hosts a GoodCommentFragment in a passive activity. The route's integer "id" parameter is mapped
 * onto the game id extra, which the fragment's presenter reads when loading comments.
 */
package com.belvivia.shanyi.feature.game.comment.good;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.feature.game.GameConstants;

public class GoodCommentActivity extends PassiveActivity<Contracts.Presenter> {

    public GoodCommentActivity() {
        registerIntentParam(new PageRoute(GameConstants.GAME_ID_EXTRA, "id", Integer.TYPE));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // The fragment has to be set before the superclass call, because that call adds it to the
        // transaction.
        setFragment(new GoodCommentFragment());
        super.addFragmentToTransaction(transaction);
    }
}
