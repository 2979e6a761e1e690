/*
 * Shows the phone login screen as a translucent page, and puts a new PhoneLoginFragment in place
 * as the page's fragment before the base class adds it to the transaction.
 */
package com.belvivia.shanyi.feature.account.login.phone;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;

public class PhoneLoginActivity extends PassiveActivity<Contracts.Presenter> {

    public PhoneLoginActivity() {
        getPageConfig().setTranslucent(true);
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        setFragment(new PhoneLoginFragment());
        super.addFragmentToTransaction(transaction);
    }
}
