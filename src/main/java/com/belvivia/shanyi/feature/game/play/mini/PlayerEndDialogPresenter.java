/*
 * Loads one game's detail by id, copies cover, counts, collected state and next play URL into the
 * model, and feeds the recommended games to the collection machinery for the list. renderContent
 * then pushes the model to the view, capping counts for display. Button actions log an analytics
 * event and post bus events or dismiss the dialog; bus events keep the collected state in sync and
 * can trigger a reload.
 */
package com.belvivia.shanyi.feature.game.play.mini;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.content.ContentState;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.event.UpdateMode;
import com.belvivia.shanyi.feature.game.GameDetail;
import com.belvivia.shanyi.feature.game.detail.PageState;
import com.belvivia.shanyi.feature.game.flag.DefaultFlag;
import com.belvivia.shanyi.feature.game.flag.EnabledFlag;
import com.belvivia.shanyi.feature.game.flag.GameEvent;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

public class PlayerEndDialogPresenter extends CollectionPresenter<PlayerEndDialogContract.View2, PlayerEndDialogData, PageView> implements PlayerEndDialogContract.Presenter {

    /**
     * Refresh and load-more are off, so the recommendation list is a single page.
     */
    public PlayerEndDialogPresenter() {
        getModel().setRefreshEnabled(false);
        getModel().setLoadMoreEnabled(false);
    }

    /**
     * Success and failure are both handed to a fresh CollectionLoader, which drives the
     * superclass's content or error handling; the model fields are set before onNext so
     * renderContent sees them.
     */
    @Override
    protected void onDataLoad() {
        AppServices.getGameService().fetchRankStatus(getModel().getGameId()).subscribe(new ErrorHandlingObserver<GameDetail>() {
            @Override
            protected void onApiError(CodedException e) {
                new CollectionLoader<>(PlayerEndDialogPresenter.this).onApiError(e);
            }

            @Override
            public void onNext(GameDetail gameDetail) {
                getModel().setCoverUrl(gameDetail.getCover());
                getModel().setCollected(gameDetail.isCollected());
                getModel().setShareCount(gameDetail.getShareCount());
                getModel().setCommentCount(gameDetail.getCommentTotal());
                // moreUrl stays empty until this succeeds, which is what the type 1 event handler
                // checks.
                getModel().setMoreUrl(gameDetail.getNextGame().getPlayUrl());
                new CollectionLoader<>(PlayerEndDialogPresenter.this).onNext(PagedList.of(gameDetail.getRecommendGameList()));
            }
        });
    }

    @Override
    protected void renderContent() {
        super.renderContent();
        getView().loadCover(getModel().getCoverUrl());
        getView().setWorkName(getModel().getWorkName());
        getView().setCollected(getModel().isCollected());
        // Counts above 999 are shown as "999+"
        String count = getModel().getCommentCount() + "";
        if (getModel().getCommentCount() > 999) {
            count = "999+";
        }
        getView().setCommentCount(count);
        count = getModel().getShareCount() + "";
        if (getModel().getShareCount() > 999) {
            count = "999+";
        }
        getView().setShareCount(count);
    }


    /**
     * Name and cover are re-applied on every refresh state change, so they stay shown while the
     * list's loading state changes.
     */
    @Override
    protected void onRefreshStateChanged(boolean refreshing) {
        super.onRefreshStateChanged(refreshing);
        getView().loadCover(getModel().getCoverUrl());
        getView().setWorkName(getModel().getWorkName());
    }

    @Override
    public void restartPlay() {
        Analytics.trackEvent("action_liteplay_endpage_restart");
        // Dismisses without finishing the activity so it keeps running, then posts events for
        // other subscribers.
        getView().dismissDialog(false);
        EventBus2.post(new EnabledFlag());
        EventBus2.post(new GameEvent(1));
    }

    @Override
    public void share() {
        Analytics.trackEvent("action_liteplay_endpage_share");
        EventBus2.post(new UpdateMode(4));
    }

    /**
     * Arguments are re-read from the params after the superclass render on each call.
     */
    @Override
    protected void onRender() {
        super.onRender();
        getModel().loadArguments();
    }

    @Override
    public void comment() {
        Analytics.trackEvent("action_liteplay_endpage_comment");
        EventBus2.post(new UpdateMode(3));
    }

    public void onEvent(PageState pageState) {
        // Events for other games are ignored; view and model are updated together so a later
        // renderContent shows the same state.
        if (pageState.getPage() == getModel().getGameId()) {
            getView().setCollected(pageState.isLoaded());
            getModel().setCollected(pageState.isLoaded());
        }
    }


    @Override
    public void exit() {
        getView().dismissDialog(true);
    }

    /**
     * Posts its events before dismissing, unlike restartPlay which dismisses first.
     */
    @Override
    public void review() {
        Analytics.trackEvent("action_liteplay_endpage_review");
        EventBus2.post(new GameEvent(10));
        EventBus2.post(new DefaultFlag(true));
        EventBus2.post(new EnabledFlag());
        getView().dismissDialog(false);
    }

    @Override
    public void collect() {
        Analytics.trackEvent("action_liteplay_endpage_collection");
        EventBus2.post(new UpdateMode(2));
    }

    /**
     * Type 1 re-fetches only while moreUrl is empty, i.e. no detail has loaded yet; the load type
     * is set to refresh before calling onDataLoad.
     */
    @Override
    public void onEvent(Event event) {
        switch (event.getType()) {
            case 1:
                if (StringUtils2.isEmpty(getModel().getMoreUrl())) {
                    getModel().setLoadType(ContentState.TYPE_REFRESH);
                    onDataLoad();
                }
                break;
            default:
                break;
        }
    }
}
