package com.belvivia.shanyi.feature.game.comment.group;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;

/**
 * Hosts GameCommentGroupFragment; the fragment is set before the base class builds the
 * transaction.
 */
public class GameCommentListActivity extends PassiveActivity<Contracts.Presenter> {

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        setFragment(new GameCommentGroupFragment());
        super.addFragmentToTransaction(transaction);

    }

}
