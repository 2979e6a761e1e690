/*
 * List item model for a "see more" row on the search results. It holds the SearchType that the
 * row's presenter uses to build the title and to post the tab switch on click.
 */
package com.belvivia.shanyi.feature.search.more;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.search.SearchType;

public class MoreDetailItem extends LinkedItem {

    /**
     * Set in the constructor and replaceable through setSearchType, so the row's title and target
     * tab always follow the current value.
     */
    private SearchType searchType;

    public MoreDetailItem(SearchType searchType) {
        setLayoutId(R.layout.app_item_more_detail);
        this.searchType = searchType;
    }

    public SearchType getSearchType() {
        return searchType;
    }

    public void setSearchType(SearchType searchType) {
        this.searchType = searchType;
    }
}
