/*
 * Hosts the circle ranking screen: the constructor sets title and layout, the transaction hook
 * creates the ranking fragment and hands it to the base class, and the help button forwards to
 * that fragment's rules action.
 */
package com.belvivia.shanyi.feature.circle.rank;

import androidx.fragment.app.FragmentTransaction;

import butterknife.OnClick;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.R;

public class CircleRankActivity extends PassiveActivity<Contracts.Presenter> {

    private CircleRankFragment fragment;

    public CircleRankActivity() {
        getPageConfig().setTitleRes(R.string.circle_rank);
        getPageConfig().setLayoutId(R.layout.app_activity_circle_rank);
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        fragment = new CircleRankFragment();
        setFragment(fragment);
        super.addFragmentToTransaction(transaction);
    }

    @OnClick(R.id.circle_rank_help)
    public void helpClicked() {
        // The fragment field stays null until addFragmentToTransaction runs, so a help click
        // before that does nothing.
        if(fragment != null) {
            fragment.showRules();
        }
    }

}
