/*
 * Hosts the level screen: it installs a new LevelFragment just before the superclass adds the
 * fragment to the transaction.
 */
package com.belvivia.shanyi.feature.user.level;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;

public class LevelActivity extends PassiveActivity<Contracts.Presenter> {

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        setFragment(new LevelFragment());
        super.addFragmentToTransaction(transaction);
    }
}
