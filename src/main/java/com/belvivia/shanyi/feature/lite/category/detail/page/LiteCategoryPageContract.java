/*
 * Declares the view and presenter roles for the paged list of one category's games; both add
 * nothing beyond the collection contract types they extend.
 */
package com.belvivia.shanyi.feature.lite.category.detail.page;

import com.belvivia.arch.app.collection.CollectionContract;

public interface LiteCategoryPageContract {

    interface View2 extends CollectionContract.View2 {

    }

    interface Presenter extends CollectionContract.Presenter {

    }

}
