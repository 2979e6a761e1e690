/*
 * Loads the follow list page by page for the user id held in the converter. It reloads the list
 * whenever an attention change event arrives and opens the add-user page on request.
 */
package com.belvivia.shanyi.feature.user.attention.follow;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.user.attention.AttentionEntry;
import com.belvivia.shanyi.route.PageView;

public class FollowPresenter extends
        CollectionPresenter<FollowContract.FollowView, FollowConverter, PageView> implements
        FollowContract.Presenter {


    @Override
    protected void loadPage(int page) {
        // The id comes from the model, which initUserId fills in onRender.
        AppServices.getAccountService().getPageByTag(page, getModel().getUserId())
                .subscribe(new CollectionLoader<>(this));
    }

    @Override
    protected void onRender() {
        super.onRender();
        // This runs after the base render and sets the id that loadPage sends.
        getModel().initUserId();
    }

    public void onEvent(AttentionEntry entry) {
        // Any attention change, for any user, reloads the list from the start of loading.
        onDataLoad();
    }

    @Override
    public void addUser(){
        getRouter().openAddUser();
    }
}
