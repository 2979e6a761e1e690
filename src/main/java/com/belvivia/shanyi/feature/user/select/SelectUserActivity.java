/*
 * Hosts the user picker: when the fragment is added, it supplies a new SelectUserDialogFragment
 * and only then lets the base class add that fragment to the transaction.
 */
package com.belvivia.shanyi.feature.user.select;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;

public class SelectUserActivity extends PassiveActivity<Contracts.Presenter> {

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {

        SelectUserDialogFragment dialog = new SelectUserDialogFragment();
        // The fragment must be set before the super call, since the base class adds whatever
        // fragment is set at that moment.
        setFragment(dialog);
        super.addFragmentToTransaction(transaction);

    }
}
