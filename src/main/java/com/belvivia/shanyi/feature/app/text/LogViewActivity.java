/*
 * A host activity whose only job is to place a LogViewFragment into its fragment transaction.
 */
package com.belvivia.shanyi.feature.app.text;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;

public class LogViewActivity extends PassiveActivity<Contracts.Presenter> {

    @Override
    protected void addFragmentToTransaction(FragmentTransaction ft) {
        // The fragment must be set before the base method adds it to the transaction.
        setFragment(new LogViewFragment());
        super.addFragmentToTransaction(ft);
    }

}
