/*
 * Describes one search result tab by keeping its type, keyword and filter id. When the group asks
 * for its fragment, it packs them as arguments that the presenter reads back in onRender.
 */
package com.belvivia.shanyi.feature.search.result.page;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.PassiveFragment;
import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.search.SearchType;

public class SearchPageTab extends BaseGroup {
    private SearchType searchType;
    private String keyword;
    private int filterId;

    public SearchPageTab(SearchType searchType, String keyword, int filterId) {
        this.searchType = searchType;
        this.keyword = keyword;
        this.filterId = filterId;
        setName(searchType.getName());
    }

    @Override
    public Fragment createFragment() {
        PassiveFragment<SearchPageContract.Presenter> fragment = new SearchPageFragment();
        fragment.putIntArg("type", searchType.getType());
        fragment.putStringArg("name", keyword);
        fragment.putIntArg(AppConstants.EXTRA_SOURCE, filterId);
        return fragment;
    }

    /**
     * The label always follows the search type's name, matching the name set in the constructor.
     */
    @Override
    public CharSequence getName() {
        return searchType.getName();
    }
}
