/*
 * Hosts the leaderboard screen: the constructor registers a route parameter built from
 * AppConstants.EXTRA_POSITION, which is the key ChartsTypeLoader reads to pick the opening tab.
 * Every fragment transaction installs a new ChartsFragment.
 */
package com.belvivia.shanyi.feature.chart;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.feature.app.AppConstants;

public class ChartsActivity extends PassiveActivity<Contracts.Presenter> {

    public ChartsActivity() {
        registerIntentParam(new PageRoute(AppConstants.EXTRA_POSITION, "id", String.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // The fragment is set before the superclass call so that call works with this
        // ChartsFragment.
        setFragment(new ChartsFragment());
        super.addFragmentToTransaction(transaction);
    }

}
