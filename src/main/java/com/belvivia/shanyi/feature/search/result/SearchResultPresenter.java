/*
 * Presenter for the search result page. It turns SearchTypeEvents into tab switches on its view.
 */
package com.belvivia.shanyi.feature.search.result;

import com.belvivia.arch.app.group.GroupPresenter;
import com.belvivia.shanyi.route.PageView;

public class SearchResultPresenter extends GroupPresenter<SearchResultContract.View2, SearchResultGroup, PageView> implements SearchResultContract.Presenter {


	/**
	 * Receives the event the "see more" row posts and selects the matching tab. LITE lands on MINI
	 * through selectTab.
	 */
	public void onEvent(SearchTypeEvent event) {
		getView().selectTab(event.getType());
	}


}
