/*
 * Declares the list presenter and view roles, adding category selection and an expandable category
 * chip row to the shared collection contract.
 */
package com.belvivia.shanyi.feature.information.list;

import com.belvivia.arch.app.collection.CollectionContract;

public interface InformationListContract {

    interface Presenter extends CollectionContract.Presenter {

        void toggleCateExpanded();

        /**
         * selectCate switches the category and rebuilds the chips; switchCate only reloads the
         * list for the new id.
         */
        void selectCate(int cateId);

        void switchCate(int cateId);
    }

    interface InformationListView extends CollectionContract.View2 {

        void setCateExpanded(boolean expanded);

        void addCateItem(InformationCategory cate, boolean selected, boolean newLine);

        void clearCates();

    }

}
