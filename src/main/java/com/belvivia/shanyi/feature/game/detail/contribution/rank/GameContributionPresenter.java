/*
 * Presenter for the weekly contribution ranking. It loads pages of the ranking for the model's
 * game, tag and time range, refreshes the header texts, and restarts from page one when a tag or
 * time filter changes. The gift button checks login before asking GiftManager for gifts. Bus
 * events then show the gift dialog, show a toast or reload the list.
 */
package com.belvivia.shanyi.feature.game.detail.contribution.rank;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.content.ContentState;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.chart.time.TimeFilterEvent;
import com.belvivia.shanyi.feature.pay.giftwindow.GiftManager;
import com.belvivia.shanyi.route.PageView;

public class GameContributionPresenter extends CollectionPresenter<GameContributionContract.View2
        , GameContributionModel, PageView> implements GameContributionContract.Presenter{


    public GameContributionPresenter(){
        getModel().setFooterVisible(true);
        getModel().setMoreText(R.color.stroke);
    }

    @Override
    protected void renderContent() {
        super.renderContent();
        getView().showGameName(getModel().getGameName());
        getView().showWeekRank(getModel().getRankWeek());
        getView().showWeekContribution(getModel().getContribution());
    }

    @Override
    protected void loadPage(int page) {
        // Header texts are pushed with whatever the model holds when the request starts, and only
        // when a view is present.
        AppServices.getInformationService().getContributionRank(true, "week"
                ,getModel().getTagId(), page, getModel().getTimeRange(),true, getModel().getGameId()).subscribe(new CollectionLoader<>(this));
        if(getView() != null){
            getView().showGameName(getModel().getGameName());
            getView().showWeekRank(getModel().getRankWeek());
            getView().showWeekContribution(getModel().getContribution());
        }
    }

    @Override
    public void onGiftClick(){
        Analytics.trackEvent("action_works_weeklists_gift");
        // The analytics event is recorded first either way; logged-out users are then sent to
        // login and nothing is loaded.
        if (!AccountManager.getInstance().isLoggedIn()) {
            getRouter().requireLogin();
            return;
        }
        if(GiftManager.getInstance() == null){
            return;
        }
        GiftManager.getInstance().loadGifts( getModel().getGameId());
    }

    public void onFilterSelected(int id){
        // The model must be updated before onDataLoad, since loadPage reads tagId; the load
        // restarts from page 1 as a refresh.
        getModel().setTagId(id);
        getModel().setPage(1);
        getModel().setLoadType(ContentState.TYPE_REFRESH);
        onDataLoad();
        Analytics.trackEventWithValue("action_leaderboards_filter", "type", id+"");
    }

    @Override
    protected void onRender() {
        super.onRender();
        // Params are read after super.onRender, so the header fields are seeded from the launching
        // extras.
        getModel().loadFromParams();
    }

    public void onEvent(TimeFilterEvent event){
        // timeRange takes the range's index string sent to the server. selectedIndex records the
        // filter position, so the rebuilt first page keeps it highlighted.
        getModel().setTimeRange(event.getTimeRange().getIndex());
        getModel().setSelectedIndex(event.getIndex());
        getModel().setPage(1);
        getModel().setLoadType(ContentState.TYPE_REFRESH);
        onDataLoad();
    }

    @Override
    public void onEvent(Event event) {
        // 7: gift download result, 6: gift cache being prepared, 10: reload the list
        if (event.getType() == 7) {
            if (event.isSuccess()) {
                getRouter().showGiftDialog(getModel().getGameId(), false, false);
            } else {
                ToastHelper.showResource(R.string.download_gift_failed);
            }
        } else if (event.getType() == 6) {
            ToastHelper.show("正在加载礼物缓存，请稍候~");
        } else if(event.getType() == 10){
            reloadAll();
        }
    }
}
