/*
 * Hosts CircleListFragment as the screen's content fragment and picks the title from the uid
 * intent extra. The current user's own positive id gets the my_circle title, any other positive id
 * gets ta_tags, and otherwise the circle_list title from the page config stays.
 */
package com.belvivia.shanyi.feature.circle.circle.list;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.api2.Constants;

/**
 * 圈子页面
 *
 */
public class CircleListActivity extends PassiveActivity<Contracts.Presenter> {

	public CircleListActivity() {
		getPageConfig().setLayoutId(R.layout.app_activity_game_tag);
		getPageConfig().setTitleRes(R.string.circle_list);
		registerIntentParam(
				new PageRoute(Constants.EXTRA_UID, "id", String.class));
	}

	@Override
	protected void addFragmentToTransaction(FragmentTransaction transaction) {
		setFragment(new CircleListFragment());
		super.addFragmentToTransaction(transaction);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getExtras() != null) {
			int userid = getIntent().getExtras().getInt(Constants.EXTRA_UID);
			// The value 999 returns early and keeps the default title; CircleListPresenter loads
			// the full circle list for the same value.
			if (userid == 999) {
				return;
			}
			if (AccountManager.isCurrentUserId(userid) && userid > 0) {
				setTitle(R.string.my_circle);
			} else if (userid > 0) {
				setTitle(R.string.ta_tags);
			}
		}
	}
}
