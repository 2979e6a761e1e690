/*
 * Declares the view and presenter roles of the author ranking screen; the presenter also declares
 * a hook for tracking the author list.
 */
package com.belvivia.shanyi.feature.chart.author;

import com.belvivia.arch.app.collection.CollectionContract;

public interface AuthorRankContract {

    interface AuthorRankView extends CollectionContract.View2 {

    }

    interface Presenter extends CollectionContract.Presenter {
        void trackAuthorList();
    }
}
