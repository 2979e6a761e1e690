/*
 * Hosts the login screen in a translucent activity, and fills its fragment transaction with a new
 * LoginFragment before the base class handles that transaction.
 */
package com.belvivia.shanyi.feature.account.login;

import com.belvivia.arch.core.Contracts;
import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;

/**
 * 登录界面
 */
public class LoginActivity extends PassiveActivity<Contracts.Presenter> {

    public LoginActivity() {
        getPageConfig().setTranslucent(true);
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        setFragment(new LoginFragment());
        super.addFragmentToTransaction(transaction);
    }
}
