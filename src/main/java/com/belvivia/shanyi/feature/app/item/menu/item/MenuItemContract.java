/*
 * Lets one menu item view show a title with either an image URL or an image resource id; the
 * presenter adds nothing beyond ItemContract.Presenter.
 */
package com.belvivia.shanyi.feature.app.item.menu.item;

import com.belvivia.arch.app.collection.ItemContract;

public interface MenuItemContract {


    /**
     * 视图角色
     */
    interface View2 extends ItemContract.ItemView {

        void showTitleAndImage(String title, String image);

        void showTitleAndImageRes(String title, int image);
    }

    /**
     * 逻辑层
     */
    interface Presenter extends ItemContract.Presenter {

    }

}
