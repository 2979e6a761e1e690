/*
 * Hosts a CollectFragment as the page's fragment, after registering a route parameter built from
 * the uid extra key, the name "id" and the String type.
 */
package com.belvivia.shanyi.feature.game.collecting.collect;

import com.belvivia.arch.core.Contracts;
import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.shanyi.api2.Constants;

public class CollectActivity extends PassiveActivity<Contracts.Presenter> {

    public CollectActivity() {
        registerIntentParam(new com.belvivia.arch.app.PageRoute(Constants.EXTRA_UID, "id", String.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction tx) {
        // The fragment is set before the superclass call so that the call that follows has it.
        setFragment(new CollectFragment());
        super.addFragmentToTransaction(tx);
    }
}
