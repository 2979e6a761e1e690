/*
 * Activity that hosts the achievement list. Its constructor maps the game-id intent extra to the
 * int route parameter "id". Each fragment transaction installs a fresh AchievementFragment.
 */
package com.belvivia.shanyi.feature.user.achievement;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.feature.game.GameConstants;

/**
 * 成就列表页
 *
 */

public class AchievementActivity extends PassiveActivity<Contracts.Presenter> {

    public AchievementActivity() {
        registerIntentParam(new PageRoute(GameConstants.GAME_ID_EXTRA, "id", int.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // The fragment is set before delegating, so the base implementation adds this instance.
        setFragment(new AchievementFragment());
        super.addFragmentToTransaction(transaction);
    }
}
