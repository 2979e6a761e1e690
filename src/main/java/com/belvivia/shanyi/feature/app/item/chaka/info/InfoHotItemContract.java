/*
 * Declares the two sides of an InfoHot list item: the presenter, which adds nothing to
 * ItemContract.Presenter, and the view it drives with image, name, time, browse count and corner
 * label.
 */
package com.belvivia.shanyi.feature.app.item.chaka.info;

import com.belvivia.arch.app.collection.ItemContract;

public interface InfoHotItemContract {

    interface Presenter extends ItemContract.Presenter {

    }


    interface View2 extends ItemContract.ItemView {

        void showImage(String image);

        void showName(String name);

        void showTime(String time);

        void showBrowseCount(int count);

        void showCorner(String cornerText, String cornerColor);

    }

}
