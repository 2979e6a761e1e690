/*
 * Loads the category list for the collection screen from the game service and feeds the result to
 * the base presenter through a CollectionLoader.
 */
package com.belvivia.shanyi.feature.lite.category;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;

public class LiteCategoryPresenter extends CollectionPresenter<LiteCategoryContract.LiteCategoryView, LiteCategoryProvider, PageView> implements
        LiteCategoryContract.Presenter {

    @Override
    protected void loadPage(int page) {
        // The page number is not passed to fetchCategories, so each load requests the same full
        // list.
        AppServices.getGameService().fetchCategories().subscribe(new CollectionLoader<>(this));
    }

}
