/*
 * Hosts the update log page: a fixed title and layout, one int extra exposed under the route name
 * id, and a GameLogFragment installed when the fragment transaction is built.
 */
package com.belvivia.shanyi.feature.game.log;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.AppConstants;

/**
 * 更新日志
 *
 */
public class GameLogActivity extends PassiveActivity<Contracts.Presenter> {

    public GameLogActivity() {
        getPageConfig().setTitleRes(R.string.update_log);
        getPageConfig().setLayoutId(R.layout.app_activity_game_log);

        registerIntentParam(new PageRoute(AppConstants.EXTRA_ID, "id", int.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        setFragment(new GameLogFragment());
        super.addFragmentToTransaction(transaction);
    }
}
