package com.belvivia.shanyi.feature.game.mini.page;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.api.AppServices;

public class MiniGamePagePresenter extends CollectionPresenter<MiniGamePageContract.MiniGamePageView, MiniGamePageCollection, PageView>
        implements MiniGamePageContract.Presenter {

    public MiniGamePagePresenter() {
        getModel().setLoadMoreEnabled(true);
    }

    /**
     * Each page request uses the model's group id and sort type. Without arguments these stay null
     * and 0. Mini works are the "mobile" works, listed by mobile_tag_search (tag ids + sort).
     */
    @Override
    protected void loadPage(int page) {
        // The page arguments are set after onCreate, so they are read again here.
        getModel().readArguments();
        AppServices.getGameService().fetchMobileGamesByTags(getModel().getGroupId(), getModel().getSortType(), page).subscribe(new CollectionLoader<>(this));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getModel().readArguments();
    }


}
