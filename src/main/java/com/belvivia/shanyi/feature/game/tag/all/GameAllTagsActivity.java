/*
 * Hosts GameAllTagsFragment under the all-tags title and reuses the tag layout. When the activity
 * is started with the extra "action_home_morelabels" set to that same string, it records an
 * analytics event before adding the fragment.
 */
package com.belvivia.shanyi.feature.game.tag.all;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;

public class GameAllTagsActivity extends PassiveActivity<Contracts.Presenter> {

    {
        getPageConfig().setLayoutId(R.layout.app_activity_game_tag);
        getPageConfig().setTitleRes(R.string.all_tags);
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // The constant sits on the left, so a missing extra (null) fails the check instead of
        // throwing.
        if ("action_home_morelabels"
                .equals(getIntent().getStringExtra("action_home_morelabels"))) {
            Analytics.trackEvent("action_home_morelabels");
        }
        setFragment(new GameAllTagsFragment());
        super.addFragmentToTransaction(transaction);
    }
}
