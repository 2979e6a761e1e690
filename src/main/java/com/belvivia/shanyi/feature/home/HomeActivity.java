/*
 * Hosts HomeFragment as a full-screen page with a transparent background, immersive mode and no
 * toolbar. It declares the Constants.EXTRA_UID string parameter, the same key HomeFragment reads
 * from its arguments as the user id.
 */
package com.belvivia.shanyi.feature.home;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.api2.Constants;

public class HomeActivity extends PassiveActivity<Contracts.Presenter> {


    /**
     * The page config is set in the constructor so it is in place before the base activity's
     * lifecycle reads it.
     */
    public HomeActivity() {
        getPageConfig().setImmersive(true);
        getPageConfig().setBackgroundColor(android.R.color.transparent);
        getPageConfig().setShowToolbar(false);
        registerIntentParam(new PageRoute(Constants.EXTRA_UID, Constants.EXTRA_UID, String.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // setFragment has to run before the super call, which puts the chosen fragment into the
        // transaction.
        setFragment(new HomeFragment());
        super.addFragmentToTransaction(transaction);
    }
}
