/*
 * Presenter and view contracts for a web content screen. The presenter takes URLs, links, schemes,
 * share data, titles and results; the view loads and reloads pages, calls script methods, sets its
 * title and toggles scrolling and progress.
 */
package com.belvivia.arch.app.web;

import android.app.Activity;

import com.belvivia.arch.app.content.ContentContract;

public interface WebContract {

	interface Presenter extends ContentContract.Presenter {

		void openUrl(String url);

		void openLink(String link);

		void handleScheme(String scheme);

		void shareContent(String title, String desc, String image, String mediaUrl, String url);

		void showTitle(String title);

		void onResult(int requestCode, String title, String result);
	}

	interface View2 extends ContentContract.ContentView {
		void callJs(String method, Object param);

		void setScrollable(boolean scrollable);

		void setProgressVisible(boolean visible);

		Activity getActivity();

		void onLoadFinished();

		void load(String url);

		void setTitle2(String title);

		void reload();
	}

}
