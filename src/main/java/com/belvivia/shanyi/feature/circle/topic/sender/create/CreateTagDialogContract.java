/*
 * Declares how the create-tag dialog and its presenter talk to each other. The view toggles the
 * history block and closes itself, while the presenter searches as the user types, deletes
 * history, selects or creates a tag from the keyword, and clears the input.
 */
package com.belvivia.shanyi.feature.circle.topic.sender.create;

import com.belvivia.arch.app.collection.CollectionContract;
import com.belvivia.shanyi.feature.circle.CircleTag;

/**
 * 创建自定义标签的视图合约类.
 */
public interface CreateTagDialogContract {

    interface CreateTagView extends CollectionContract.View2 {

        void setHistoryVisible(boolean visible);

        void close2();
    }

    interface Presenter extends CollectionContract.Presenter {

        /**
         * 清除搜索历史.
         */
        void deleteHistory(String id, boolean all);

        /**
         * 输入框输入时进行搜索
         */
        void onSearch(String keyword);

        /**
         * 选择创建标签的时候处理. 要检测是否唯一.
         */
        void selectTag(CircleTag circleTag);


        /**
         * 创建自定义标签
         */
        void createTag();

        /**
         * 清除搜索框内容
         */
        void clearInput();
    }
}
