/*
 * Hosts the pay-record screen, passing the intent's record channel to a new PayRecordFragment
 * before the base transaction step.
 */
package com.belvivia.shanyi.feature.user.payrecord;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.api2.Constants;

public class PayRecordActivity extends PassiveActivity<Contracts.Presenter> {

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // A missing extra yields 0, which the fragment handles like any value except 1 or 2: star
        // title and star tabs.
        int recordType = getIntent().getIntExtra(Constants.EXTRA_PAY_RECORD_CHANNEL, 0);
        PayRecordFragment fragment = new PayRecordFragment();
        fragment.setRecordType(recordType);
        setFragment(fragment);
        super.addFragmentToTransaction(transaction);
    }

}
