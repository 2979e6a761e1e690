/*
 * Declares the presenter and view pair for a tab strip item that shows tab titles and marks the
 * current one.
 */
package com.belvivia.shanyi.feature.circle.circle.detail.tab;

import com.belvivia.arch.app.collection.ItemContract;

import java.util.List;

public interface TabItemContract {

    interface Presenter extends ItemContract.Presenter {
        @Override
        void selectTab(int position);
    }

    interface TabItemView extends ItemContract.ItemView {
        void showTabs(List<String> tabs);

        void setCurrentTab(int tab);

    }
}
