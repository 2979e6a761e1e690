/*
 * Presenter for the followed-circles feed that loads topic pages only for a logged-in user and
 * otherwise asks the view to show the login guide. It reloads and toggles the guide when the login
 * state changes, refreshes when a circle is removed, and passes comment updates to
 * CommentUpdateEvent.
 */
package com.belvivia.shanyi.feature.circle.circle;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.LoginStateEvent;
import com.belvivia.shanyi.feature.circle.topic.comment.CommentUpdateEvent;
import com.belvivia.shanyi.route.PageView;

public class CircleCirclePresenter
        extends CollectionPresenter<CircleCircleContract.CircleCircleView, CircleCircleModel, PageView>
        implements CircleCircleContract.Presenter {

    public CircleCirclePresenter() {
        getModel().setRefreshEnabled(true);
        getModel().setLoadMoreEnabled(true);
    }

    @Override
    public void goLogin() {
        getRouter().requireLogin();
    }

    @Override
    protected void loadPage(int page) {
        // When logged in, loading is enabled and page results go to a CollectionLoader bound to
        // this presenter. When logged out, no request is made.
        if (AccountManager.getInstance().isLoggedIn()) {
            getModel().setLoadingEnabled(true);
            AppServices.getCircleService().getLatestTopics(page).subscribe(new CollectionLoader<>(this));
        } else {
            if (!isUnbound()) {
                getView().showLoginGuide(true);
            }
        }
    }

    public void onEvent(LoginStateEvent event) {
        if (AccountManager.getInstance().isLoggedIn()) {
            loadFirstPage();
        }
        // The guide flag is the negation of the login state, so logging in hides the guide and
        // logging out shows it.
        if (!isUnbound()) {
            getView().showLoginGuide(!AccountManager.getInstance().isLoggedIn());
        }
    }

    public void onEvent(CircleRemoveEvent event) {
        if (AccountManager.getInstance().isLoggedIn()) {
            refresh();
        }
    }

    public void onEvent(CommentUpdateEvent event) {
        CommentUpdateEvent.applyUpdate(event, this);
    }
}
