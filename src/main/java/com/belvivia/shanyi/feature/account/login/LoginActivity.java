package com.belvivia.shanyi.feature.account.login;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Presenter;

/**
 * 登录界面
 */
public class LoginActivity extends PassiveActivity<Presenter> {

    public LoginActivity() {
        getPageConfig().setTransparent(true);
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // The fragment is set before super runs, so super has it to add to the transaction.
        setFragment(new LoginFragment());
        super.addFragmentToTransaction(transaction);
    }
}
