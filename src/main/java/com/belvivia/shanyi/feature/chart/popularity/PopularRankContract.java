/*
 * Declares the view and presenter roles of the popularity ranking screen; neither adds anything to
 * the collection contracts.
 */
package com.belvivia.shanyi.feature.chart.popularity;

import com.belvivia.arch.app.collection.CollectionContract;

public interface PopularRankContract {

    interface PopularRankView extends CollectionContract.View2 {

    }

    interface Presenter extends CollectionContract.Presenter {

    }
}
