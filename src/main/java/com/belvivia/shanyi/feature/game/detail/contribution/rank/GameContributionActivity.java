/*
 * Opens the weekly game contribution ranking. A new GameContributionFragment is set just before
 * the base class's own addFragmentToTransaction runs.
 */
package com.belvivia.shanyi.feature.game.detail.contribution.rank;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;

public class GameContributionActivity extends PassiveActivity<Contracts.Presenter>{

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        setFragment(new GameContributionFragment());
        super.addFragmentToTransaction(transaction);
    }

}
