/*
 * Loads each page of tag-filtered games through the game service and feeds the result to the
 * collection through CollectionLoader; the constructor turns load-more on.
 */
package com.belvivia.shanyi.feature.game.list;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.route.PageView;

import java.net.URLDecoder;

/**
 * 游戏合集逻辑
 *
 */
public class GameListPresenter extends CollectionPresenter<GameListContract.GameListView, GameListAdapter, PageView>
        implements GameListContract.Presenter {

    public GameListPresenter() {
        getModel().setLoadMoreEnabled(true);
    }

    @Override
    protected void loadPage(int page) {
        String queryUrl = getParameters().getString(AppConstants.EXTRA_QUERY_URL);
        // If decoding fails, the exception is swallowed and the raw value is used unchanged.
        try {
            queryUrl = URLDecoder.decode(queryUrl, "UTF-8");
        } catch (Exception ex) {
        }
        // Only this exact query turns corners off in the adapter; nothing here sets the flag back,
        // so it still holds for later pages.
        if ("m=user&op=check_in&ac=game_recommend_list&v=1.0.0".equals(queryUrl)) {
            getModel().setHideRemind(false);
        }
        boolean needLogin = getParameters().getBoolean(AppConstants.EXTRA_NEED_LOGIN);
        AppServices.getGameService().fetchGamesByTagFilter(page, queryUrl, needLogin)
                .subscribe(new CollectionLoader<>(this));
    }
}
