/*
 * Declares the presenter and view contracts for the lite index page on top of the shared
 * collection contracts; the view adds one callback that receives the popup ad to show.
 */
package com.belvivia.shanyi.feature.lite.page.index;

import com.belvivia.arch.app.collection.CollectionContract;
import com.belvivia.shanyi.feature.main.index.IndexPopupAd;

public interface LiteIndexContract {

    interface Presenter extends CollectionContract.Presenter {
    }

    interface View2 extends CollectionContract.View2 {

        void showHeader(IndexPopupAd popupAd);
    }
}
