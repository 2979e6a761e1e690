/*
 * Names the presenter and view interfaces for the category list, building on the collection
 * contract's Presenter and View2.
 */
package com.belvivia.shanyi.feature.lite.category;

import com.belvivia.arch.app.collection.CollectionContract;

public interface LiteCategoryContract {

    /**
     * 书籍分类的 {@link Presenter}
     */
    interface Presenter extends CollectionContract.Presenter {

    }

    /**
     * 书籍分类的 {@link LiteCategoryView}
     */
    interface LiteCategoryView extends CollectionContract.View2 {

    }
}
