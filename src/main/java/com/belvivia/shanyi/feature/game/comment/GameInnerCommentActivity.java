/*
 * Hosts a GameCommentGroupFragment in a passive activity; the fragment is set before the
 * superclass is handed the same transaction.
 */
package com.belvivia.shanyi.feature.game.comment;

import com.belvivia.arch.core.Contracts;
import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.shanyi.feature.game.comment.group.GameCommentGroupFragment;

public class GameInnerCommentActivity extends PassiveActivity<Contracts.Presenter> {


    @Override
    protected void addFragmentToTransaction(FragmentTransaction ft) {
        setFragment(new GameCommentGroupFragment());
        super.addFragmentToTransaction(ft);
    }
}
