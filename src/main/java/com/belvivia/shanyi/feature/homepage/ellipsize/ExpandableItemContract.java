/*
 * Declares the view and presenter contracts for an expandable text item, whose view only receives
 * a content string.
 */
package com.belvivia.shanyi.feature.homepage.ellipsize;

import com.belvivia.arch.app.collection.ItemContract;

public interface ExpandableItemContract {

    interface ExpandableItemView extends ItemContract.ItemView {
        void setContent(String content);
    }

    interface Presenter extends ItemContract.Presenter {
    }
}
