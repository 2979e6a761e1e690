/*
 * Pairs the rich-rank chart's view and presenter, with the presenter adding one exposure-tracking
 * call.
 */
package com.belvivia.shanyi.feature.chart.rich;

import com.belvivia.arch.app.collection.CollectionContract;

public interface RichRankContract {

    interface RichRankView extends CollectionContract.View2 {

    }

    interface Presenter extends CollectionContract.Presenter {
        /**
         * 排行榜章节-土豪榜 曝光
         */
        void trackRankView();
    }
}
