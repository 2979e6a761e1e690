/*
 * Declares the two sides of a chapter row. The presenter adds nothing to the base item presenter,
 * and the view exposes three setters the presenter calls to fill in the title, the padding and the
 * read state.
 */
package com.belvivia.shanyi.feature.lite.chapter.item;

import com.belvivia.arch.app.collection.ItemContract;

public interface ChapterMenuItemContract {

    interface Presenter extends ItemContract.Presenter {

    }

    interface ChapterMenuView extends ItemContract.ItemView {

        /**
         * 设置阅读、未读状态
         *
         * @param readStatus false:未读，true:已读
         */
        void setState(String progress, boolean readStatus, boolean nowRead);

        /**
         * 设置标题
         */
        void setTitle(String title, boolean read);

        /**
         * 设置左右边距
         */
        void setTitlePadding(int padding, int padding_top);


    }
}
