/*
 * List item model for one search recommendation row, carrying the hot word the presenter reads to
 * fill the row and to decide where a click leads.
 */
package com.belvivia.shanyi.feature.search.item;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.search.SearchHotWord;

public class SearchRecommendItem extends LinkedItem {


	private SearchHotWord hotWord;

	public SearchRecommendItem() {
		setLayoutId(R.layout.app_item_search_recommend);
	}

	public SearchHotWord getHotWord() {
		return hotWord;
	}

	public void setHotWord(SearchHotWord hotWord) {
		this.hotWord = hotWord;
	}

}
