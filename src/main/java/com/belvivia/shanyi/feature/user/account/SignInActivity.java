/*
 * Hosts SignInFragment with the activity toolbar hidden and navigation shown. The fragment lays
 * out its own toolbar view.
 */
package com.belvivia.shanyi.feature.user.account;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;

public class SignInActivity extends PassiveActivity<Contracts.Presenter> {
    public SignInActivity() {
        getPageConfig().setShowToolbar(false);
        getPageConfig().setNavigationVisible(true);
    }


    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // Creates a new SignInFragment each time this runs, before delegating to super with the
        // same transaction.
        setFragment(new SignInFragment());
        super.addFragmentToTransaction(transaction);
    }
}
