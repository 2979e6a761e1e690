/*
 * Loads pages of a game's chapters in the model's current sort order and keeps the dialog header
 * in step with the total and finished state recorded from each response. onRender copies the
 * arguments into the model, and onViewAttached shows the title and count. renderContent shows the
 * count again after each render. toggleSort flips the order and then calls refresh.
 */
package com.belvivia.shanyi.feature.lite.chapter;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;

public class ChapterMenuDialogPresenter extends
        CollectionPresenter<ChapterMenuDialogContract.View2, ChapterMenuModel, PageView>
        implements ChapterMenuDialogContract.Presenter {

    private long lastRequestTime;

    public ChapterMenuDialogPresenter() {
        // Load-more is enabled in the constructor, so the chapter list can be loaded in several
        // pages.
        getModel().setLoadMoreEnabled(true);
    }

    @Override
    protected void renderContent() {
        super.renderContent();
        // The view can be unbound by the time content renders, so the count is pushed only while
        // the view is still bound.
        if (!isUnbound()) {
            getView().showChapterCount(getModel().getChapterTotal(), getModel().isFinished());
        }
    }

    @Override
    protected void loadPage(int page) {
        // Records when the latest request started; onRenderComplete compares against this time.
        lastRequestTime = System.currentTimeMillis();
        AppServices
                .getGameService()
                .fetchLiteChapters(getModel().getGameId(), getModel().getSortOrder(), page)
                .subscribe(new CollectionLoader<>(this));
    }

    @Override
    public void toggleSort() {
        getModel().toggleSortOrder();
        // The model's order is flipped first, so the refresh requests chapters in the new order.
        refresh();
    }

    @Override
    protected void onRender() {
        super.onRender();
        getModel().readArguments();
    }

    @Override
    protected void onViewAttached(boolean firstAttach, boolean isRestoreView) {
        super.onViewAttached(firstAttach, isRestoreView);
        if (!isUnbound()) {
            // Shows the title and the count already stored in the model; the count is 0 until a
            // response has been bound.
            getView().showTitle(getModel().getTitle());
            getView().showChapterCount(getModel().getChapterTotal(), getModel().isFinished());
        }
    }

    @Override
    public void onRenderComplete() {
        super.onRenderComplete();
        // lastRequestTime starts at 0, so a render that completes before any request refreshes.
        // After that, a render that completes more than 5 milliseconds after the last request
        // refreshes again: with a request at time t, completion at t+6 refreshes and at t+3 does
        // not.
        if (System.currentTimeMillis() - lastRequestTime > 5) {
            refresh();
        }
    }
}
