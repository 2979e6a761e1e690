/*
 * Contracts for the search-history row: the view lists text entries and can hide its content,
 * while the presenter handles a tap on an entry and deleting all entries.
 */
package com.belvivia.shanyi.feature.game.search.history;

import com.belvivia.arch.app.collection.ItemContract;

public interface HistoryItemContract {

    interface View extends ItemContract.ItemView {

        /**
         * 设置位置
         */
        void setPosition(int position);

        /**
         * 显示内容
         */
        void showItem(String text, String refer);

        /**
         * 是否显示内容
         */
        void setContentVisible(boolean visible);

        /**
         * 清空所有列表
         */
        void clearItems();
    }

    /**
     * Implemented by HistoryItemPresenter.
     */
    interface Presenter extends ItemContract.Presenter {

        /**
         * item点击
         */
        void onItemClick(String text, String refer);

        /**
         * 删除所有
         */
        void deleteAll();
    }
}
