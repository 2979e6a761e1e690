/*
 * Pairs the tag row's presenter, told which tag index was tapped, with its view, which is cleared
 * and then filled one tag at a time.
 */
package com.belvivia.shanyi.feature.circle.tag;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.circle.CircleTag;

public interface CircleTagItemContract {

    interface Presenter extends ItemContract.Presenter {

        /**
         * 标签点击事件
         */
        void onTagClick(int position);
    }


    interface CircleTagView extends ItemContract.ItemView {

        /**
         * 清除标签视图
         */
        void clearTags();

        /**
         * 添加标签
         */
        void addTag(CircleTag tag);

    }
}
