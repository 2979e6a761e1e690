/*
 * Hosts the sign-in record screen by supplying a new SignInRecordFragment.
 */
package com.belvivia.shanyi.feature.user.account.record;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;

/**
* @Description:签到记录
*/
public class SignInRecordActivity extends PassiveActivity<Contracts.Presenter> {

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // Set before the base call runs, so the fragment is in place when the base handles the
        // transaction.
        setFragment(new SignInRecordFragment());
        super.addFragmentToTransaction(transaction);
    }

}
