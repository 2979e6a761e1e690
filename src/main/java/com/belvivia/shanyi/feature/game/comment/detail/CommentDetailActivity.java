/*
 * Hosts the comment detail screen. The constructor registers three launch extras with the base
 * activity: the comment id as an int, and the info flag and go_reply_item as booleans. The
 * fragment step clears the window background and installs a CommentDetailFragment.
 */
package com.belvivia.shanyi.feature.game.comment.detail;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.feature.game.GameConstants;

public class CommentDetailActivity extends PassiveActivity<Contracts.Presenter> {

    public CommentDetailActivity() {
        registerIntentParam(new PageRoute(GameConstants.COMMENT_ID_EXTRA, "id", int.class));
        registerIntentParam(new PageRoute(GameConstants.COMMENT_INFO_EXTRA, "type", boolean.class));
        registerIntentParam(new PageRoute("go_reply_item", "go_reply_item", boolean.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        //去除主背景
        getWindow().setBackgroundDrawable(null);
        // The fragment is set before the super call, which receives this same transaction.
        setFragment(new CommentDetailFragment());
        super.addFragmentToTransaction(transaction);
    }
}
