/*
 * Contract for the history block. The view builds and clears chip rows and toggles visibility; the
 * presenter handles clear-all and chip clicks.
 */
package com.belvivia.shanyi.feature.search.history;

import com.belvivia.arch.app.collection.ItemContract;

public interface HistoryItemContract {

    interface HistoryItemView extends ItemContract.ItemView {


        /**
         * A tag of "0" marks a plain search-history chip; any other tag is treated as a circle id.
         */
        void addHistoryItem(String keyword, String tag);

        void removeHistoryItem(int index);

        void setHistoryVisible(boolean visible);

        void clearHistoryItems();
    }

    interface Presenter extends ItemContract.Presenter {

        void clearHistory();

        void onHistoryClick(String keyword, String tag);

    }
}
