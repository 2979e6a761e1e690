/*
 * Hosts the topic record list page. The constructor registers the EXTRA_UID extra as an int route
 * parameter, and addFragmentToTransaction installs a new TopicRecordFragment before the base class
 * adds it to the transaction.
 */
package com.belvivia.shanyi.feature.circle.topic.record2;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.api2.Constants;

public class TopicRecordActivity extends PassiveActivity<Contracts.Presenter> {

    public TopicRecordActivity() {
        registerIntentParam(new PageRoute(Constants.EXTRA_UID, Constants.EXTRA_UID, int.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        setFragment(new TopicRecordFragment());
        super.addFragmentToTransaction(transaction);
    }
}
