/*
 * Declares the view and presenter roles of the contribution ranking screen; neither adds anything
 * to the collection contracts.
 */
package com.belvivia.shanyi.feature.chart.contribution;

import com.belvivia.arch.app.collection.CollectionContract;

public interface ContributionRankContract {

    interface ContributionRankView extends CollectionContract.View2 {

    }

    interface Presenter extends CollectionContract.Presenter {

    }
}
