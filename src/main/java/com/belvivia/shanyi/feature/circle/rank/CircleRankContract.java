/*
 * Declares the ranking screen's presenter and view roles on top of the collection contracts,
 * adding only openRules to the presenter.
 */
package com.belvivia.shanyi.feature.circle.rank;

import com.belvivia.arch.app.collection.CollectionContract;

public interface CircleRankContract {

    interface Presenter extends CollectionContract.Presenter {

        void openRules();

    }

    interface View2 extends CollectionContract.View2 {

    }

}
