/*
 * Full-screen host for VotePreviewFragment. It registers three intent parameters, game_votes,
 * EXTRA_POSITION and portrait; VotePreviewPresenter reads these same keys for the option list, the
 * start page and the orientation.
 */
package com.belvivia.shanyi.feature.game.vote.votepreview;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.feature.app.AppConstants;

import java.util.ArrayList;

public class VotePreviewActivity extends PassiveActivity<Contracts.Presenter> {

    public VotePreviewActivity() {
        getPageConfig().setFullScreen(true);
        registerIntentParam(new PageRoute("game_votes", "id", ArrayList[].class));
        registerIntentParam(new PageRoute(AppConstants.EXTRA_POSITION, AppConstants.EXTRA_POSITION, int.class));
        registerIntentParam(new PageRoute("portrait", "portrait", boolean.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        VotePreviewFragment fragment = new VotePreviewFragment();
        setFragment(fragment);
        super.addFragmentToTransaction(transaction);
    }

}
