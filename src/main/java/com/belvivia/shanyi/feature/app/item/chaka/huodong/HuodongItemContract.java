/*
 * Declares the view and presenter roles for an activity list item. The view shows a name, a time
 * string and an integer lighting progress. The presenter adds nothing to the base item presenter.
 */
package com.belvivia.shanyi.feature.app.item.chaka.huodong;

import com.belvivia.arch.app.collection.ItemContract;

public interface HuodongItemContract {

    interface HuodongItemView extends ItemContract.ItemView {

        /**
         * 显示活动名称
         *
         * @param name
         */
        void showName(String name);

        /**
         * 显示时间
         *
         * @param time
         */
        void showTime(String time);

        /**
         * 显示点亮进度
         *
         * @param progress
         */
        void showProgress(int progress);


    }

    interface Presenter extends ItemContract.Presenter {

    }
}
