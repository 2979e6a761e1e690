/*
 * Hosts RegisterPasswordFragment in a translucent page. The constructor marks the page
 * translucent, and each transaction creates a new fragment and registers it through setFragment
 * before the base class adds it.
 */
package com.belvivia.shanyi.feature.account.register.password;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;

public class RegisterPasswordActivity extends PassiveActivity<Contracts.Presenter> {

    public RegisterPasswordActivity() {
        getPageConfig().setTranslucent(true);
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction ft) {
        RegisterPasswordFragment fragment = new RegisterPasswordFragment();
        setFragment(fragment);
        super.addFragmentToTransaction(ft);
    }
}
