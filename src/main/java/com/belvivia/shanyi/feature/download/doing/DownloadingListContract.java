/*
 * Contract between the downloading list presenter and its view, which adds batch mode and badge
 * updates to the base collection view.
 */
package com.belvivia.shanyi.feature.download.doing;

import com.belvivia.arch.app.collection.CollectionContract;

public interface DownloadingListContract {

    interface Presenter extends CollectionContract.Presenter {

    }

    interface DownloadingListView extends CollectionContract.View2 {

        void setBatchMode(boolean isBatchMode);

        /**
         * A negative count means there are no tasks, and the fragment then hides the red point.
         */
        void updateBadge(int count, boolean isMini);
    }
}
