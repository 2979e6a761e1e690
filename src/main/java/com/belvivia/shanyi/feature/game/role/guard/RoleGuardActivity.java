/*
 * Hosts one RoleGuardFragment in a full-screen page. The constructor registers six intent
 * parameters through PageRoute: game id, role id, activity, type, portrait and entry. When the
 * page builds its fragment transaction, a new fragment is created and passed to setFragment before
 * the base implementation runs.
 */
package com.belvivia.shanyi.feature.game.role.guard;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.feature.game.GameConstants;

/**
 * 角色守护
 */
public class RoleGuardActivity extends PassiveActivity<Contracts.Presenter> {

    public RoleGuardActivity() {
        getPageConfig().setFullScreen(true);
        registerIntentParam(new PageRoute(GameConstants.GAME_ID_EXTRA, GameConstants.GAME_ID_EXTRA, int.class));
        registerIntentParam(new PageRoute(GameConstants.ROLE_ID_EXTRA, "id", int.class));
        registerIntentParam(new PageRoute("activity", "activity", String.class));
        registerIntentParam(new PageRoute("type", "type", int.class));
        registerIntentParam(new PageRoute("portrait", "portrait", boolean.class));
        registerIntentParam(new PageRoute("entry", "entry", int.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // The fragment is handed to setFragment before the super call, so the base transaction
        // sees this instance.
        RoleGuardFragment fragment = new RoleGuardFragment();
        setFragment(fragment);
        super.addFragmentToTransaction(transaction);
    }

}
