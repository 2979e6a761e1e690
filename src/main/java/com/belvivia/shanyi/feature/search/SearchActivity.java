/*
 * Hosts the search screen by putting a new SearchFragment into the activity's fragment
 * transaction. It also declares the search word and search URL as String intent parameters.
 */
package com.belvivia.shanyi.feature.search;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.core.Contracts;

/**
 * 搜索界面
 */
public class SearchActivity extends PassiveActivity<Contracts.Presenter> {

    public SearchActivity() {
        registerIntentParam(new PageRoute(".extra.SEARCH_WORD", ".extra.SEARCH_WORD", String.class));
        registerIntentParam(new PageRoute(".extra.SEARCH_URL", ".extra.SEARCH_URL", String.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // Each call creates a new SearchFragment before handing control to the superclass.
        setFragment(new SearchFragment());
        super.addFragmentToTransaction(transaction);
    }
}
