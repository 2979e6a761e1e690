/*
 * Hosts the topic detail page: its constructor declares the topic id and a list position as int
 * intent parameters, and each fragment transaction gets a new TopicDetailFragment, set before the
 * base class handles the transaction.
 */
package com.belvivia.shanyi.feature.circle.topic.detail;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.feature.app.AppConstants;

/**
 * 话题详情 界面。
 */
public class TopicDetailActivity extends PassiveActivity<Contracts.Presenter> {

    public TopicDetailActivity() {
        registerIntentParam(new PageRoute("id", "id", int.class));
        registerIntentParam(new PageRoute(AppConstants.EXTRA_POSITION,
            AppConstants.EXTRA_POSITION, int.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        setFragment(new TopicDetailFragment());
        super.addFragmentToTransaction(transaction);
    }
}
