/*
 * Hosts the information list of one work: the constructor sets the layout and title and registers
 * the "id" and show-tag intent parameters, which are the keys
 * WorkInformationListModel.loadArguments reads, and each fragment transaction gets a new
 * WorkInformationListFragment.
 */
package com.belvivia.shanyi.feature.information.work;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.GameConstants;

public class WorkInformationListActivity extends PassiveActivity<Contracts.Presenter> {

    public WorkInformationListActivity() {
        getPageConfig().setLayoutId(R.layout.app_activity_game_tag);
        getPageConfig().setTitleRes(R.string.information);
        registerIntentParam(new PageRoute("id", "id", int.class));
        registerIntentParam(new PageRoute(GameConstants.SHOW_TAG, GameConstants.SHOW_TAG, boolean.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // The fragment is set before super.addFragmentToTransaction runs, so that call sees it.
        setFragment(new WorkInformationListFragment());
        super.addFragmentToTransaction(transaction);
    }

}
