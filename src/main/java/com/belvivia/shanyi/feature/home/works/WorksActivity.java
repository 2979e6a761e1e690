/*
 * Host activity for the works screen. It declares three intent extras: the user id as an int, the
 * type flag as a boolean and the starting tab position as an int. These use the same keys that
 * WorksFragment reads with getArgument. It installs a WorksFragment ahead of the base transaction.
 */
package com.belvivia.shanyi.feature.home.works;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.api2.Constants;

public class WorksActivity extends PassiveActivity<Contracts.Presenter> {

    public WorksActivity() {
        registerIntentParam(new PageRoute(Constants.EXTRA_UID,Constants.EXTRA_UID, int.class));
        registerIntentParam(new PageRoute(Constants.EXTRA_TYPE,Constants.EXTRA_TYPE, boolean.class));
        registerIntentParam(new PageRoute(AppConstants.EXTRA_POSITION,AppConstants.EXTRA_POSITION,int.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // The fragment is chosen here, before the super call that receives this same transaction.
        setFragment(new WorksFragment());
        super.addFragmentToTransaction(transaction);
    }
}
