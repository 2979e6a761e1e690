/*
 * Hosts the certification screen: the constructor marks the page translucent, and each fragment
 * transaction installs a new CertificationFragment before the base class adds it.
 */
package com.belvivia.shanyi.feature.account.certification;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;

public class CertificationActivity extends PassiveActivity<Contracts.Presenter> {

    public CertificationActivity() {
        getPageConfig()
                .setTranslucent(true);
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        setFragment(new CertificationFragment());
        super.addFragmentToTransaction(transaction);
    }
}
