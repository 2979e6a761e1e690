/*
 * Event carrying a SearchType from a "see more" row to the search result presenter over EventBus2.
 */
package com.belvivia.shanyi.feature.search.result;

import com.belvivia.shanyi.feature.search.SearchType;

public class SearchTypeEvent {

	private SearchType type;

	public SearchTypeEvent(SearchType type) {
		this.type = type;
	}

	public SearchType getType() {
		return type;
	}

}
