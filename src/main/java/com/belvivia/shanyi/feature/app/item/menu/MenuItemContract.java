/*
 * Declares a menu item view, which shows a name with a count and a coloured label, and a presenter
 * role that adds nothing beyond the base item presenter.
 */
package com.belvivia.shanyi.feature.app.item.menu;

import com.belvivia.arch.app.collection.ItemContract;

public interface MenuItemContract {

    interface MenuItemView extends ItemContract.ItemView {

        /**
         * 显示图片、名称及数量
         * @param name
         * @param count
         */
        void showCount(String name, int count);

        /**
         * 显示标签
         * @param label
         * @param color
         */
        void showLabel(String label, String color);
    }

    interface Presenter extends ItemContract.Presenter {

    }
}
