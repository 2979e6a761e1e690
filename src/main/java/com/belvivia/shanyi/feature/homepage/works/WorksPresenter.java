/*
 * Loads a user's published works page by page and retitles the page with the published count after
 * each load. The user ID is read from the presenter's arguments, and each response goes to a
 * CollectionObserver. The collect, share and more click handlers do nothing.
 */
package com.belvivia.shanyi.feature.homepage.works;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.game.collecting.CollectingModel;
import com.belvivia.shanyi.feature.game.collecting.GameCollectingContract;
import com.belvivia.shanyi.feature.user.UserConfig;
import com.belvivia.shanyi.route.PageView;

public class WorksPresenter extends CollectionPresenter<GameCollectingContract.GameCollectingView, CollectingModel, PageView>
        implements GameCollectingContract.Presenter {

    @Override
    protected void requestPage(int targetPage) {
        String userId = getArguments().getString(UserConfig.KEY_USER_ID);
        // targetPage is passed through unchanged, and the second argument is always 0.
        AppServices.getGameService().getWorks(targetPage, 0, userId)
                .subscribe(new CollectionObserver(this));
    }

    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();
        int publishedCount = getModel().getCollectingInfo().getPublishCount();
        // The count is put into the homepage_publish string resource with String.format, so a
        // count of 12 fills that string's placeholder with 12.
        setTitle(String.format(ResourceHelper.getString(R.string.homepage_publish), publishedCount));
    }

    @Override
    public void onCollectClick() {

    }

    @Override
    public void onShareClick() {

    }

    @Override
    public void onMoreClick() {

    }
}
