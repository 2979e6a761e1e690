/*
 * Translucent activity that hosts a CircleDetailFragment and declares an int intent parameter
 * named id.
 */
package com.belvivia.shanyi.feature.circle.circle.detail;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;

public class CircleDetailActivity extends PassiveActivity<Contracts.Presenter> {

    public CircleDetailActivity() {
        getPageConfig().setTranslucent(true);
        registerIntentParam(new PageRoute("id", "id", int.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // The fragment is set before super is called, so the base class adds this new instance to
        // the transaction.
        setFragment(new CircleDetailFragment());
        super.addFragmentToTransaction(transaction);
    }
}
