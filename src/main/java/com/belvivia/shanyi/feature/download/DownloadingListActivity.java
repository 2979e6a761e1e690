/*
 * Shows the downloading list by placing a single DownloadingListFragment in a passive activity
 * that declares an integer id extra from its launching intent.
 */
package com.belvivia.shanyi.feature.download;

import com.belvivia.arch.core.Contracts;
import android.support.v4.app.FragmentTransaction;

import com.belvivia.arch.app.IntentExtra;
import com.belvivia.arch.app.PassiveActivity;

public class DownloadingListActivity extends PassiveActivity<Contracts.Presenter> {

    public DownloadingListActivity() {
        // Integer "id" extra passed in from the launching intent
        addExtra(new IntentExtra("id", "id", int.class));
    }

    @Override
    protected void addFragments(FragmentTransaction transaction) {
        // Adds the list fragment through addFragment before the base class receives the same
        // transaction.
        addFragment(new DownloadingListFragment());
        super.addFragments(transaction);
    }
}
