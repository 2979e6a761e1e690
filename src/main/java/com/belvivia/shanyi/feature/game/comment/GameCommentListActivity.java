package com.belvivia.shanyi.feature.game.comment;

import android.support.v4.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.shanyi.feature.game.comment.group.GameCommentGroupFragment;

/**
 * 游戏评论列表页
 */
public class GameCommentListActivity extends PassiveActivity<com.belvivia.arch.core.Contract.Presenter> {

    @Override
    protected void addFragments(FragmentTransaction fragmentTransaction) {
        // The group fragment is set before the base class handles the transaction.
        setFragment(new GameCommentGroupFragment());
        super.addFragments(fragmentTransaction);
    }

}
