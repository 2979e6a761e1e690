/*
 * Fetches one user's games page by page from the game service into the collection. onRender clears
 * any old data, reads the mini flag and picks the row layout to match. loadPage then passes that
 * flag to the service as a numeric kind and hands the results to a CollectionLoader bound to this
 * presenter.
 */
package com.belvivia.shanyi.feature.home.works.page;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.collecting.GameCollectingContract;
import com.belvivia.shanyi.feature.game.collecting.GameCollectingModel;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.route.PageView;

/**
 * Loads a user's works page by page. Edit-state refresh, cancel-edit and delete from the
 * collecting contract do nothing here.
 */
public class WorksPagePresenter extends
        CollectionPresenter<WorksPageContract.WorksPageView, GameCollectingModel, PageView>
        implements GameCollectingContract.Presenter, WorksPageContract.Presenter {

    /**
     * Read by loadPage. Until onRender assigns it, it holds Java's default of false.
     */
    private boolean miniGame;

    @Override
    public void refreshEditState() {
    }

    @Override
    public void cancelEdit() {


    }

    @Override
    public void deleteSelected() {


    }

    @Override
    protected void loadPage(int page) {
        // A missing uid argument becomes 0.
        int uid = getParameters().getInt(Constants.EXTRA_UID, 0);
        // The last argument is 2 for mini games and 1 otherwise. The response is delivered back to
        // this presenter through CollectionLoader.
        AppServices.getGameService()
                .fetchGamesByTag(page, 0, uid, miniGame ? 2 : 1)
                .subscribe(new CollectionLoader<>(this));
    }

    @Override
    protected void onRender() {
        super.onRender();
        // Drops any previously loaded rows before the layout for the new render is chosen.
        getModel().setData(null);
        // A missing flag is treated as mini games here, because the default is true.
        miniGame = getParameters().getBoolean(GameConstants.GAME_TYPE_EXTRA, true);
        getModel().setItemLayoutId(miniGame ? R.layout.app_item_minigame_horizontal_tag
                : R.layout.app_item_game_horizontal_tag);
    }
}
