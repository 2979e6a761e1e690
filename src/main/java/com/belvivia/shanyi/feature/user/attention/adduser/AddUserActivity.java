/*
 * Single-fragment screen hosting AddUserFragment, which is set before the base class handles the
 * transaction.
 */
package com.belvivia.shanyi.feature.user.attention.adduser;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;

public class AddUserActivity extends PassiveActivity<Contracts.Presenter> {

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        setFragment(new AddUserFragment());
        super.addFragmentToTransaction(transaction);
    }

}
