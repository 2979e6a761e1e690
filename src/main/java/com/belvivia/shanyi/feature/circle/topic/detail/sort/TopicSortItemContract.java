/*
 * Pairs the sort row's view and presenter: the presenter pushes sort type and count into showSort,
 * and the view reports taps through onSortToggle.
 */
package com.belvivia.shanyi.feature.circle.topic.detail.sort;

import com.belvivia.arch.app.collection.ItemContract;

public interface TopicSortItemContract {
    interface SortView extends ItemContract.ItemView {
        /**
         * 设置排序
         * @param sortType
         */
        void showSort(int sortType, int count);

    }

    interface Presenter extends ItemContract.Presenter {
        /**
         * 点击排序
         */
        void onSortToggle();
    }
}
