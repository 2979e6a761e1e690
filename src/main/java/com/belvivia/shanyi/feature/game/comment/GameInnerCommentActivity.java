package com.belvivia.shanyi.feature.game.comment;

import android.support.v4.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contract;
import com.belvivia.shanyi.feature.game.comment.group.GameCommentGroupFragment;

/**
 * Hosts the comment group fragment with no presenter logic of its own.
 */
public class GameInnerCommentActivity extends PassiveActivity<Contract.Presenter> {


    @Override
    protected void onAddFragments(FragmentTransaction ft) {
        // The fragment is added before the base class finishes its own fragment setup.
        addFragment(new GameCommentGroupFragment());
        super.onAddFragments(ft);
    }
}
