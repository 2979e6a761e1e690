/*
 * Hosts a HomepageFragment and takes the user id from the launching intent as a String parameter.
 */
package com.belvivia.shanyi.feature.homepage;

import com.belvivia.arch.core.Contracts;
import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.shanyi.feature.user.UserConfig;

public class HomepageActivity extends PassiveActivity<Contracts.Presenter> {

    {
        registerIntentParam(new PageRoute(UserConfig.KEY_USER_ID, UserConfig.KEY_USER_ID, String.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // The fragment is set before the base call so it is in place when the base method runs.
        setFragment(new HomepageFragment());
        super.addFragmentToTransaction(transaction);
    }

}
