/*
 * Hosts the role list screen. The constructor declares the two int parameters the page accepts and
 * sets its layout and title. The fragment hook installs a RoleListFragment as the page content.
 */
package com.belvivia.shanyi.feature.game.role.list;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.GameConstants;

public class RoleListActivity extends PassiveActivity<Contracts.Presenter> {

	public RoleListActivity() {
		registerIntentParam(new PageRoute(GameConstants.GAME_ID_EXTRA, "id", int.class)); //游戏id
		registerIntentParam(new PageRoute(GameConstants.ROLE_ID_EXTRA, GameConstants.ROLE_ID_EXTRA, int.class)); //角色id
		getPageConfig().setLayoutId(R.layout.app_activity_game_tag);
		getPageConfig().setTitleRes(R.string.role_info);
	}

	@Override
	protected void addFragmentToTransaction(FragmentTransaction transaction) {
		// The fragment must be set before the base call, because the base call adds it to the
		// transaction.
		setFragment(new RoleListFragment());
		super.addFragmentToTransaction(transaction);
	}
}
