/*
 * Hosts one ActivityTagFragment in a PassiveActivity. The instance initializer puts the shared tag
 * layout and the activity-tag title on the page config when the object is constructed.
 */
package com.belvivia.shanyi.feature.game.tag.activity;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.R;

public class ActivityTagActivity extends PassiveActivity<Contracts.Presenter> {
    {
        getPageConfig().setLayoutId(R.layout.app_activity_game_tag);
        getPageConfig().setTitleRes(R.string.activity_tag);
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // The fragment is assigned before the base method runs, so the base transaction step has
        // it to add.
        setFragment(new ActivityTagFragment());
        super.addFragmentToTransaction(transaction);
    }
}
