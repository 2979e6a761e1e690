/*
 * Activity that hosts SearchResultFragment. It declares the intent parameters the fragment later
 * reads: the search type, the keyword and a source index under the same keys.
 */
package com.belvivia.shanyi.feature.search.result;

import com.belvivia.arch.core.Contracts;
import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.shanyi.feature.app.AppConstants;

public class SearchResultActivity extends PassiveActivity<Contracts.Presenter> {

	public SearchResultActivity() {
		registerIntentParam(new PageRoute("type", "type", int.class));
		registerIntentParam(new PageRoute("name", "name", String.class));
		registerIntentParam(new PageRoute(AppConstants.EXTRA_SOURCE, AppConstants.EXTRA_SOURCE, int.class));

	}

	@Override
	protected void addFragmentToTransaction(FragmentTransaction transaction) {
		// The fragment must be set before the superclass adds it to the transaction.
		setFragment(new SearchResultFragment());
		super.addFragmentToTransaction(transaction);
	}

	@Override
	protected void onPause() {
		// Passing 0 for both animations turns off the transition when the activity is paused.
		overridePendingTransition(0, 0);
		super.onPause();
	}
}
