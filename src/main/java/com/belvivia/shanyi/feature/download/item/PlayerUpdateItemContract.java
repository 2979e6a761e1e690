/*
 * Declares the two sides of an update-prompt list item. The view shows the title, the version and
 * the update-button state, and the presenter starts a download.
 */
package com.belvivia.shanyi.feature.download.item;

import com.belvivia.arch.app.collection.ItemContract;

/**
 * 玩家端提示item
 */
public interface PlayerUpdateItemContract {

    interface View2 extends ItemContract.ItemView {

        void showTitle(String title);

        void showUpdateButton(boolean selected);

        void showVersion(String s);

    }

    interface Presenter extends ItemContract.Presenter {


        void download();
    }

}
