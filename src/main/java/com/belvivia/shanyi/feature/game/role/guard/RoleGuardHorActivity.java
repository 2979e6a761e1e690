/*
 * Mirrors RoleGuardActivity: a full-screen page that registers intent parameters and puts a new
 * RoleGuardFragment in its transaction. It registers five parameters, the same ones minus entry.
 * It uses the same fragment class and presenter flow as the other activity.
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
public class RoleGuardHorActivity extends PassiveActivity<Contracts.Presenter> {

    public RoleGuardHorActivity() {
        getPageConfig().setFullScreen(true);
        registerIntentParam(new PageRoute(GameConstants.GAME_ID_EXTRA, GameConstants.GAME_ID_EXTRA,int.class));
        registerIntentParam(new PageRoute(GameConstants.ROLE_ID_EXTRA, "id", int.class));
        registerIntentParam(new PageRoute("activity", "activity", String.class));
        registerIntentParam(new PageRoute("type", "type",  int.class));
        registerIntentParam(new PageRoute("portrait", "portrait", boolean.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // As in RoleGuardActivity, setFragment runs before the base add.
        RoleGuardFragment fragment = new RoleGuardFragment();
        setFragment(fragment);
        super.addFragmentToTransaction(transaction);
    }

}
