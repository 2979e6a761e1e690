/*
 * Drives the info dialog: loads detail and recommendations for one game, fills the model, and
 * turns menu choices into confirm dialogs and navigation. onRender has the model read the game id
 * and name, and onViewBound shows that name. onDataLoad fetches by id, copies the detail into the
 * model's game and passes the recommended games on as one page. Every navigation path ends in
 * closePage, which also finishes the host activity.
 */
package com.belvivia.shanyi.feature.game.play.info;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.game.GameDetail;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

public class MiniGameInfoDialogPresenter extends CollectionPresenter<MiniGameInfoDialogContract.View2, MiniGameInfoDialogModel, PageView>
        implements MiniGameInfoDialogContract.Presenter {

    /**
     * The list is loaded once: pull-to-refresh and load-more stay off, so the single page from
     * onDataLoad is all the dialog shows.
     */
    public MiniGameInfoDialogPresenter() {
        getModel().setRefreshEnabled(false);
        getModel().setLoadMoreEnabled(false);

    }

    @Override
    protected void onDataLoad() {
        AppServices.getGameService().fetchRankStatus(getModel().getGameId())
                .subscribe(new ErrorHandlingObserver<GameDetail>() {

                    @Override
                    protected void onApiError(CodedException e) {
                        // API errors go to a fresh CollectionLoader for this presenter, the same
                        // route the success path uses.
                        new CollectionLoader<>(MiniGameInfoDialogPresenter.this).onApiError(e);

                    }

                    @Override
                    public void onNext(GameDetail result) {
                        // Detail is copied into the model's game before the recommended list is
                        // handed on.
                        getModel().fillGameDetail(result);
                        new CollectionLoader<>(MiniGameInfoDialogPresenter.this).onNext(PagedList.of(result.getRecommendGameList()));
                    }
                });
    }

    /**
     * Closes before opening the web page, whereas openRoute and openLink open first and then
     * close.
     */
    @Override
    public void openPage(String route, String title) {
        closePage();
        getRouter().openWebUrl(route, title);
    }

    @Override
    public void openRoute(String route) {
        getRouter().openUrl(route);
        closePage();
    }

    @Override
    public void showLeaveDialog(String route, String title) {
        getView().showLeaveConfirm(route, title);
    }



    @Override
    protected void onRender() {
        super.onRender();
        getModel().initGame();

    }

    @Override
    public void closePage() {
        // Does nothing once the view is gone or unbound, so late callbacks do not touch a dead
        // dialog.
        if (getView() != null && !isUnbound()) {
            getView().closeDialog(true);
        }
    }

    @Override
    public void confirmLeave(String route) {
        getView().showSaveConfirm(route,false);

    }

    @Override
    protected void onViewBound(boolean firstTime, boolean orientationChanged, boolean firstResume) {
        super.onViewBound(firstTime, orientationChanged, firstResume);
        getView().setWorkName(getModel().getGameName());

    }

    @Override
    public void openLink(String route) {
        getRouter().openUrl(route);
        closePage();
    }

    @Override
    public void confirmLeaveToHome(String route) {
        Analytics.trackEvent("action_liteplay_menu_homepage");
        getView().showSaveConfirm(route,true);
    }

}
