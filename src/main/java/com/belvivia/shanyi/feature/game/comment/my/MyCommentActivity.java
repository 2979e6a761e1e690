/*
 * Hosts the comment list screen. The constructor registers the user id route parameter, and each
 * fragment transaction sets a new MyCommentFragment before the base class handles the transaction.
 */
package com.belvivia.shanyi.feature.game.comment.my;

import com.belvivia.arch.core.Contracts;
import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.shanyi.api2.Constants;

public class MyCommentActivity extends PassiveActivity<Contracts.Presenter> {

    public MyCommentActivity() {
        registerIntentParam(new PageRoute(Constants.EXTRA_UID, "id", int.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        setFragment(new MyCommentFragment());
        super.addFragmentToTransaction(transaction);
    }
}
