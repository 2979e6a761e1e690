/*
 * Screen that shows either a user's fans list or their follow list in a single fragment. The
 * constructor registers intent parameters for the user id and the list type. The type extra picks
 * which fragment is set before the base class handles the transaction.
 */
package com.belvivia.shanyi.feature.user.attention;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.feature.user.attention.fans.FansFragment;
import com.belvivia.shanyi.feature.user.attention.follow.FollowFragment;
import com.belvivia.shanyi.api2.Constants;

public class AttentionActivity extends PassiveActivity<Contracts.Presenter> {

    /**
     * Stays false when the intent has no extras, so the follow list is the default.
     */
    private boolean isFans;

    public AttentionActivity() {
        registerIntentParam(new PageRoute(Constants.EXTRA_UID, "id", String.class));
        registerIntentParam(new PageRoute("type", "type", int.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        if (getIntent().getExtras() != null) {
            // Only type 1 selects fans. A value of 0, a missing key, or any other value shows the
            // follow list.
            int type = getIntent().getExtras().getInt("type", 0);
            isFans = type == 1;
        }
        if (isFans) {
            setFragment(new FansFragment());
        } else {
            setFragment(new FollowFragment());
        }
        // Super is called after setFragment, so the chosen fragment is already set when the base
        // class fills the transaction.
        super.addFragmentToTransaction(transaction);
    }
}
