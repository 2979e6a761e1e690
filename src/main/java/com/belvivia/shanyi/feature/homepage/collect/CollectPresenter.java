/*
 * Lists a user's collected games page by page, reusing the game-collecting contract and model, and
 * titles the page with a count passed in through the parameters.
 */
package com.belvivia.shanyi.feature.homepage.collect;

import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.collection.PageLoadObserver;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.feature.game.collecting.CollectingModel;
import com.belvivia.shanyi.feature.game.collecting.GameCollectingContract;
import com.belvivia.shanyi.feature.user.UserConfig;

public class CollectPresenter extends CollectionPresenter<GameCollectingContract.View2, CollectingModel, PageView>
        implements GameCollectingContract.Presenter {

    {
        // Selection is turned on in an instance initializer, so it holds before any page loads.
        getModel().setSelectable(true);
    }

    /**
     * The edit and delete operations required by the contract do nothing here.
     */
    @Override
    public void refreshEditState() {

    }

    @Override
    public void exitEditMode() {

    }

    @Override
    protected void loadPage(int page) {
        String userId = getParams().getString(UserConfig.KEY_USER_ID);
        AppServices.getGameService().getCollections(page, 1, userId).subscribe(new PageLoadObserver(this));
    }

    @Override
    public void deleteSelected() {

    }

    @Override
    protected void onPageLoaded() {
        super.onPageLoaded();
        // The title count comes from the parameters, not from the loaded page, so it stays the
        // same across pages.
        int count = getParams().getInt("homepage_works_collecting_count");
        setTitle(String.format(ResourceHelper.getString(R.string.homepage_collect), count));
    }
}
