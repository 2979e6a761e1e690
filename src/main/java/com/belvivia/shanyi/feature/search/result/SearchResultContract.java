/*
 * Contract for the search result page, whose view can be told to switch to a search type's tab.
 */
package com.belvivia.shanyi.feature.search.result;

import com.belvivia.arch.app.group.GroupContract;
import com.belvivia.shanyi.feature.search.SearchType;

public interface SearchResultContract {

	interface Presenter extends GroupContract.Presenter {

	}

	interface View2 extends GroupContract.GroupView {

		/**
		 * 切换对应的搜索tab
		 */
		void selectTab(SearchType type);
	}
}
