package com.belvivia.arch.app.group;

import com.belvivia.arch.app.content.ContentContract;

public interface GroupContract {

    /**
     * In the shown views, getCurrentItem returns 0 while there is no pager.
     */
    interface GroupView extends ContentContract.ContentView, PageSelector {

        /**
         * 通知 UI 数据发生了变化，注意：谨慎调用
         */
        void notifyDataChanged();

        /**
         * 获取当前第几页
         *
         * @return 当前第几页
         */
        int getCurrentItem();

        void setTabTextSize(int size);
    }

    /**
     * Lets a caller depend only on page switching.
     */
    interface PageSelector {

        /**
         * 选中第几页
         *
         * @param position 第几页
         */
        void selectPage(int position);
    }

    /**
     * Receives page-change and tab-reselect events from the view.
     */
    interface Presenter extends ContentContract.Presenter {

        /**
         * 页面发生变化了。
         *
         * @param position 位置
         */
        void onPageSelected(int position);

        /**
         * 再次选择 tab 。
         *
         * @param position 位置
         */
        void onTabReselected(int position);
    }
}
