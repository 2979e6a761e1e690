/*
 * Loads activity tags page by page for ActivityTagFragment, with ActivityTagAdapter turning each
 * result into items.
 */
package com.belvivia.shanyi.feature.game.tag.activity;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;

public class ActivityTagPresenter extends
        CollectionPresenter<ActivityTagContract.ActivityTagView, ActivityTagAdapter, PageView> implements
        ActivityTagContract.Presenter {

    @Override
    protected void loadPage(int page) {
        // The page number goes unchanged to fetchTagGames, and CollectionLoader subscribes with
        // this presenter as its target.
        AppServices.getGameService().fetchTagGames(page).subscribe(new CollectionLoader<>(this));
    }
}
