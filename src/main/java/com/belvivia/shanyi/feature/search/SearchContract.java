/*
 * Declares the search screen's view and presenter contracts. The view exposes input, keyboard and
 * suggestion controls, and the presenter reacts to typing, clearing, searching and suggestion
 * taps.
 */
package com.belvivia.shanyi.feature.search;

import com.belvivia.arch.app.collection.CollectionContract;

import java.util.List;

public interface SearchContract {

    interface ViewContract extends CollectionContract.View2 {

        void hideKeyboard();

        void setInputText(String word);

        void setInputHint(String hint);

        void setCleanVisible(boolean visible);

        /**
         * The keyword travels with the list so the view can highlight it in each suggestion.
         */
        void showAssociations(String keyword, List<SearchSuggest> searchSuggests);

        void hideAssociations();

    }


    /**
     * 搜索页面 presenter 接口
     */
    interface Presenter extends CollectionContract.Presenter {

        void search();

        void loadHistory();

        void clearInput();

        void onKeywordChanged(String keyword);

        void loadAssociations(String keyword);

        void onAssociationClicked(SearchSuggest searchSuggest);

    }

}
