/*
 * Loads pages of games for the category page and picks the request from the model's query.
 * onRender runs the base render and then copies the fragment arguments into the model. Every
 * request delivers its page back to this presenter through a CollectionLoader.
 */
package com.belvivia.shanyi.feature.lite.category.detail.page;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;

public class LiteCategoryPagePresenter extends
        CollectionPresenter<LiteCategoryPageContract.View2, LiteCategoryPageModel, PageView>
        implements LiteCategoryPageContract.Presenter {


    @Override
    protected void loadPage(int page) {
        // A positive sex fetches the sex-filtered list and ignores the category id and order. Zero
        // or a negative sex uses the by-category request with id, order and page.
        if (getModel().getSex() > 0) {
            AppServices
                    .getGameService()
                    .fetchLiteGamesPage(getModel().getSex(), page)
                    .subscribe(new CollectionLoader<>(this));
        } else {
            AppServices
                    .getGameService()
                    .fetchLiteGamesByCategory(getModel().getCategoryId(), getModel().getOrder(), page)
                    .subscribe(new CollectionLoader<>(this));
        }
    }

    @Override
    protected void onRender() {
        super.onRender();
        getModel().readArguments();
    }


}
