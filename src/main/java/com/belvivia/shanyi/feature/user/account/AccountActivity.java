/*
 * Hosts the account fragment. It makes the status bar translucent, then sets the fragment that the
 * base class adds in onCreateFragment.
 */
package com.belvivia.shanyi.feature.user.account;

import com.belvivia.arch.core.Contracts;
import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.util.StatusBarUtils;

public class AccountActivity extends PassiveActivity<Contracts.Presenter> {

    @Override
    protected void onCreateFragment(FragmentTransaction transaction) {
        StatusBarUtils.setTranslucent(this);
        setFragment(new AccountFragment());
        super.onCreateFragment(transaction);
    }
}
