/*
 * Declares the category list roles: a collection view that can also show the active filter
 * summary, and a matching presenter.
 */
package com.belvivia.shanyi.feature.game.category;

import com.belvivia.arch.app.collection.CollectionContract;

public interface CategoryContract {

    interface CategoryView extends CollectionContract.View2 {

        void showFilterTitle(String title);
    }

    interface Presenter extends CollectionContract.Presenter {
    }
}
