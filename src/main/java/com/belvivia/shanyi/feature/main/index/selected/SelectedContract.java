/*
 * Contracts for the selected index tab. The view also receives the popup ad together with the more
 * mode, and can toggle its top background.
 */
package com.belvivia.shanyi.feature.main.index.selected;

import com.belvivia.arch.app.collection.CollectionContract;
import com.belvivia.shanyi.feature.main.index.IndexPopupAd;

public interface SelectedContract {

    interface View2 extends CollectionContract.View2 {
        void updateTabItem(IndexPopupAd total, int moreMode);

        void setTopBgVisible(boolean visible);
    }

    interface Presenter extends CollectionContract.Presenter {

    }
}
