/*
 * Hosts DownloadManagerFragment as its content page and routes the back key to it, so edit mode
 * can close before the activity handles back.
 */
package com.belvivia.shanyi.feature.download.manager;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;

public class DownloadManagerActivity extends PassiveActivity<Contracts.Presenter> {

	private DownloadManagerFragment contentFragment;

	/**
	 * Declares int intent parameters id and type. The fragment reads arguments under the same
	 * keys, with id defaulting to 1 and type to 0.
	 */
	public DownloadManagerActivity() {
		registerIntentParam(new PageRoute("id", "id", int.class));
		registerIntentParam(new PageRoute("type", "type", int.class));
	}
 

	@Override
	protected void addFragmentToTransaction(FragmentTransaction transaction) {
		// The fragment is created and passed to setFragment before super builds the transaction.
		// It is also kept in a field for onKeyDown.
		contentFragment = new DownloadManagerFragment();
		setFragment(contentFragment);
		super.addFragmentToTransaction(transaction);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared after super, so later key events fall through the null check in onKeyDown.
		contentFragment = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Runs for the back key only. It consumes the event only while the edit popup is showing, and
	    // then leaves edit mode.
	    if (contentFragment!=null && keyCode == KeyEvent.KEYCODE_BACK && contentFragment.handleBackPressed()) {
	        return true;
	    }
		return super.onKeyDown(keyCode, event);
	}
}
