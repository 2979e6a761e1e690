/*
 * Declares the chapter menu view, which shows a title and the chapter count with finished state,
 * and a presenter that reverses the chapter sort order.
 */
package com.belvivia.shanyi.feature.lite.chapter;

import com.belvivia.arch.app.collection.CollectionContract;

public interface ChapterMenuDialogContract {

    interface View2 extends CollectionContract.View2 {

        /**
         * 展示总章节数.
         */
        void showChapterCount(int count, boolean finished);

        void showTitle(String title);
    }

    interface Presenter extends CollectionContract.Presenter {

        /**
         * 切换倒序正序.
         */
        void toggleSort();
    }
}
