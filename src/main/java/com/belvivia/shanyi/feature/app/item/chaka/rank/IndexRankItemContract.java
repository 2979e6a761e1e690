/*
 * Declares the contract for the ranking carousel item. The presenter is told which page is
 * showing, and the view draws the pages of items together with a background image for the current
 * page.
 */
package com.belvivia.shanyi.feature.app.item.chaka.rank;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.analytics.TrackEvent;
import com.belvivia.shanyi.feature.main.index.IndexHomeData;

import java.util.ArrayList;

public interface IndexRankItemContract {

    interface Presenter extends ItemContract.Presenter {

        /**
         * 页码变化
         */
        void onPositionChanged(int position);
    }

    /**
     * The items arrive already split into pages, each an inner list, together with the page to
     * start from.
     */
    interface View2 extends ItemContract.ItemView {

        /**
         * 显示子项
         */
        void showItems(ArrayList<ArrayList<IndexHomeData.IndexItem>> items, int currPosition, TrackEvent trackEvent);

        /**
         * 显示背景图片
         */
        void showBackground(String imageUrl);
    }
}
