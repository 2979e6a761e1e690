/*
 * Shows the game comment list in the same way as GameCommentListActivity: a new
 * GameCommentGroupFragment is set, then the superclass's addFragmentToTransaction runs.
 */
package com.belvivia.shanyi.feature.game.comment;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.shanyi.feature.game.comment.group.GameCommentGroupFragment;

/**
 * 游戏评论列表页
 */
public class GameCommentListLanActivity extends PassiveActivity<com.belvivia.arch.core.Contracts.Presenter> {

    @Override
    protected void addFragmentToTransaction(FragmentTransaction fragmentTransaction) {
        setFragment(new GameCommentGroupFragment());
        super.addFragmentToTransaction(fragmentTransaction);
    }

}
