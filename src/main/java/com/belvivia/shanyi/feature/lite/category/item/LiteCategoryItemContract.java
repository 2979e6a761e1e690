/*
 * Declares the category row view, which shows an icon from a URL and a title, and the row's
 * presenter role.
 */
package com.belvivia.shanyi.feature.lite.category.item;

import com.belvivia.arch.app.collection.ItemContract;

public interface LiteCategoryItemContract {
    interface View2 extends ItemContract.ItemView {
        void showIcon(String url);
        void showTitle(String title);
    }
    interface Presenter extends ItemContract.Presenter {
    }
}
