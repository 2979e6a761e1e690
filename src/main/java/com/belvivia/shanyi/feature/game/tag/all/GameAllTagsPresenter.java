/*
 * Loads the whole all-tags screen in one request and hands the result to GameAllTagsAdapter
 * through CollectionLoader.
 */
package com.belvivia.shanyi.feature.game.tag.all;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;

public class GameAllTagsPresenter extends
        CollectionPresenter<GameAllTagsContract.GameAllTagsView, GameAllTagsAdapter, PageView>
        implements GameAllTagsContract.Presenter {
    @Override
    protected void onDataLoad() {
        // It overrides onDataLoad rather than loadPage because the adapter has paging off.
        // isRefreshing() is passed on, telling the service whether this load is a refresh.
        AppServices.getGameService().fetchTagGameList(isRefreshing())
                .subscribe(new CollectionLoader<>(this));
    }
}
