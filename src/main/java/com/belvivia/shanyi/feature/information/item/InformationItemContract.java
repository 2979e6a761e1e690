/*
 * Declares the presenter and view roles for one information row, extending the shared item
 * contract and the image-item base view.
 */
package com.belvivia.shanyi.feature.information.item;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.app.item.image.ImageItemContract;

public interface InformationItemContract {

    interface Presenter extends ItemContract.Presenter {
    }

    interface InformationItemView extends ItemContract.ItemView,
            ImageItemContract.ImageItemBaseView {

        void setCateVisible(boolean visible);

        /**
         * The view count arrives as a raw int; the holder formats it before display.
         */
        void bindInfo(String cate, String time, int view);

        void setImageFlagVisible(boolean visible);

        void showHot();
    }


}
