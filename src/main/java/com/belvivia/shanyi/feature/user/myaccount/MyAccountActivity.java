/*
 * Hosts the account screen: the constructor hides the toolbar and sets the page background, and
 * each transaction setup creates a new MyAccountFragment and registers it with setFragment before
 * the base class adds it.
 */
package com.belvivia.shanyi.feature.user.myaccount;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.R;

/**
 * 账户页面。
 */
public class MyAccountActivity extends PassiveActivity<Contracts.Presenter> {

    public MyAccountActivity() {
        getPageConfig().setShowToolbar(false);
        getPageConfig().setBackgroundColor(R.color.black_account_status);
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        MyAccountFragment fragment = new MyAccountFragment();
        setFragment(fragment);
        super.addFragmentToTransaction(transaction);
    }
}
