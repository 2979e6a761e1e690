/*
 * Declares the two sides of one tag row: the view shows a tag's name and one of three states, and
 * the presenter handles the row's delete and create-new taps.
 */
package com.belvivia.shanyi.feature.circle.topic.sender.create.item;

import com.belvivia.arch.app.collection.ItemContract;

public interface SenderCircleTagItemContract {

    interface SenderCircleTagView extends ItemContract.ItemView {

        /**
         * 显示标签状态（新建、历史或热度）
         */
        void showTagState(boolean create,boolean history,String heat);

        /**
         * 显示名称
         * @param name
         */
        void showTagName(String name);
    }


    interface Presenter extends ItemContract.Presenter {

        /**
         * 删除历史标签
         */
        void editTag();

        /**
         * 点击新增
         */
        void onNewTagClick();

    }

}
