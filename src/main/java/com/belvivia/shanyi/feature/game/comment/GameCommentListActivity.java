/*
 * Shows the game comment list by creating a new GameCommentGroupFragment on each call, set just
 * before the superclass's addFragmentToTransaction runs with the same transaction.
 */
package com.belvivia.shanyi.feature.game.comment;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.shanyi.feature.game.comment.group.GameCommentGroupFragment;

/**
 * 游戏评论列表页
 */
public class GameCommentListActivity extends PassiveActivity<com.belvivia.arch.core.Contracts.Presenter> {

    @Override
    protected void addFragmentToTransaction(FragmentTransaction fragmentTransaction) {
        setFragment(new GameCommentGroupFragment());
        super.addFragmentToTransaction(fragmentTransaction);
    }

}
