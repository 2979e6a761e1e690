/*
 * Activity that shows a user's badges in a BadgesPageFragment. It configures the page (deep-yellow
 * background, white back icon and title) and registers the user id route parameter. In onCreate,
 * before the base setup, it picks the "my badge" title when the intent's user id matches the
 * logged-in user, and the other-user title otherwise.
 */
package com.belvivia.shanyi.feature.user.myhonor;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.feature.user.myhonor.badgefragment.BadgesPageFragment;

public class TaBadgeActivity extends PassiveActivity<Contracts.Presenter> {

	public TaBadgeActivity() {
		getPageConfig().setLightStatusBar(false);
		getPageConfig().setBackgroundColor(R.color.yellow_deep);
		getPageConfig().setLayoutId(R.layout.app_activity_ta_badge);
		getPageConfig().setNavIconRes(R.drawable.app_toolbar_back_white);
		getPageConfig().setTitleColor(android.R.color.white);
		// Maps the intent extra Constants.EXTRA_UID to the route key "id", registered with String
		// as its type.
		registerIntentParam(new PageRoute(Constants.EXTRA_UID,"id",String.class));
	}

	@Override
	protected void addFragmentToTransaction(FragmentTransaction transaction) {
		// The fragment must be set before the super call, which adds it to the transaction.
		setFragment(new BadgesPageFragment());
		super.addFragmentToTransaction(transaction);

	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// A missing extra reads as 0. getUserInfo() must return non-null here, or the uid lookup
		// throws before the page is built.
		int id = getIntent().getIntExtra(Constants.EXTRA_UID, 0);
		int userId = AccountManager.getInstance().getUserInfo().getUid();
		if (id == userId) {
			// The title is chosen before super.onCreate, so the page config already holds it when
			// the base activity sets up.
			getPageConfig().setTitleRes(R.string.my_badge);
		} else {
			getPageConfig().setTitleRes(R.string.ta_badge);
		}
		super.onCreate(savedInstanceState);
	}
}
