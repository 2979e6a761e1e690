/*
 * Loads one game's fan contribution ranking for the chosen period and renders the user's own rank
 * after each list render. The game id read from the parameters is stored in the model and reused
 * for sending gifts. The list reloads on login changes, on period changes from the spinner and on
 * event type 10; gift loading results come back as event type 7.
 */
package com.belvivia.shanyi.feature.game.detail.contribution;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.LoginStateEvent;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.network.Environment2;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.pay.giftwindow.GiftManager;
import com.belvivia.shanyi.route.PageView;

public class ContributionPresenter
        extends CollectionPresenter<ContributionContract.View2, ContributionListBuilder, PageView>
        implements ContributionContract.Presenter {

    /**
     * Start index of the last visible range; -1 until the first range is reported.
     */
    private int lastTab = -1;

    @Override
    public void onSendGift() {
        // When getRouter().test() is false the user is sent to login instead of loading gifts.
        if (getRouter().test()) {
            GiftManager.getInstance().loadGifts(getModel().getGameId());
        } else {
            getRouter().requireLogin();
        }
    }

    @Override
    protected void renderContent() {
        super.renderContent();
        ((ContributionContract.View2) getView()).showContribution(getModel().isMonthRank(),
                getModel().getMyRank());
    }

    @Override
    protected void loadPage(int page) {
        // Without parameters the request uses game id 0 and the model's game id is left unchanged.
        int gameId = 0;
        if (getParameters() != null) {
            gameId = getParameters().requireInt(GameConstants.GAME_ID_EXTRA);
            getModel().setGameId(gameId);
        }
        AppServices.getGameService().fetchContribution(gameId, getModel().getRankPeriod(), page)
                .subscribe(new CollectionLoader<>(this));
    }

    @Override
    public void onEvent(Event event) {
        switch (event.getType()) {
            case 6:
                break;
            // A successful gift load opens the gift dialog for this game. A failure only shows a
            // toast.
            case 7:
                if (event.isSuccess()) {
                    getRouter().showGiftDialog(getModel().getGameId(), false, false);
                } else {
                    ToastHelper.showStringRes(R.string.download_gift_failed);
                }
                break;
            case 10:
                reloadAll();
                break;
        }
    }

    @Override
    public void onVisibleRangeChanged(int start, int end) {
        super.onVisibleRangeChanged(start, end);
        // Item 0 is redrawn when the range returns to start 0 from another start; 3 then 0
        // refreshes, while 0 then 0 or a first report of 0 does not.
        if (start == 0 && lastTab != -1 && lastTab != start) {
            ((ContributionContract.View2) getView()).refreshItem(0);
        }
        lastTab = start;
    }

    public void onEvent(LoginStateEvent event) {
        reloadAll();
    }

    public void onEvent(FansRankTypeChangedEvent event) {
        getModel().setRankPeriod(event.getRankType());
        reloadAll();
    }

    public void onEvent(ContributionPlaceholder event) {
        // The help page URL is built from the current API host.
        String url = Environment2.getInstance().getApiHost() + "/html/help/rank_fans.html";
        getRouter().openWebUrl(url, "榜单说明");
    }
}
