/*
 * View and presenter contract for a tag image cell. The presenter adds nothing to the base item
 * presenter.
 */
package com.belvivia.shanyi.feature.game.tag.image;

import com.belvivia.arch.app.collection.ItemContract;

public interface TagImageItemContract {
    interface View2 extends ItemContract.ItemView {
        void showName(String name);

        void showImage(String image);

        void showCount(String tagImage);
    }

    interface Presenter extends ItemContract.Presenter {
    }
}
