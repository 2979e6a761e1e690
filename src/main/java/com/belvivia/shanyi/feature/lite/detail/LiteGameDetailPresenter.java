/*
 * Drives the lite game detail page. It fetches the game by the id in the model's parameters,
 * passes the response through a CollectionLoader, and pushes the title, collected state and share
 * visibility to the view on render. Clicks lead to playing, sharing, the chapter menu and
 * collecting; collecting updates the view first and restores it if the request fails. The onEvent
 * methods keep the collected flag, the author follow count, the share panel and the play URL in
 * step with events from elsewhere, and a login change reloads the data.
 */
package com.belvivia.shanyi.feature.lite.detail;

import android.net.Uri;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.content.ContentMessage;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.ActionEvent;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.LoginStateEvent;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.ActivityStack;
import com.belvivia.shanyi.feature.app.item.reward.RewardBonus;
import com.belvivia.shanyi.feature.app.share.ShareEvent;
import com.belvivia.shanyi.feature.app.share.ShareStatus;
import com.belvivia.shanyi.feature.game.LiteGame;
import com.belvivia.shanyi.feature.game.collecting.GameCollectingPresenter;
import com.belvivia.shanyi.feature.game.detail.PageState;
import com.belvivia.shanyi.feature.lite.detail.head.LiteGameHeadModel;
import com.belvivia.shanyi.feature.lite.page.collect.LiteCollectPagePresenter;
import com.belvivia.shanyi.feature.lite.player.fragment.FinishEvent;
import com.belvivia.shanyi.feature.user.attention.AttentionEntry;
import com.belvivia.shanyi.feature.user.item.UserItemData;
import com.belvivia.shanyi.feature.user.level.ExpReward;
import com.belvivia.shanyi.feature.user.level.LevelUpDialog;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.util.DownloadNoticeToast;
import com.belvivia.shanyi.util.RichTextUtils;
import com.belvivia.shanyi.util.ServerTimeManager;
import com.wujilin.doorbell.Doorbell;

/**
 * 简单创作详情展示Presenter
 */
public class LiteGameDetailPresenter extends
        CollectionPresenter<LiteGameDetailContract.LiteGameDetailView, LiteGameDetailCollection, PageView>
        implements LiteGameDetailContract.Presenter {

    public LiteGameDetailPresenter() {
        // Pull refresh is switched off in the model; onRefresh below opens the chapter menu and
        // does not reload.
        getModel().setRefreshEnabled(false);
    }

    @Override
    protected void onDataLoad() {
        super.onDataLoad();
        // Each response is wrapped in LiteGameDetailData, or its error passed on, through a new
        // CollectionLoader for this presenter.
        AppServices.getGameService().fetchLiteGame(getModel().getGameId(), false).subscribe(new ErrorHandlingObserver<LiteGame>() {

            @Override
            protected void onApiError(CodedException exception) {
                new CollectionLoader<>(LiteGameDetailPresenter.this).onApiError(exception);
            }

            @Override
            public void onNext(LiteGame data) {
                new CollectionLoader<>(LiteGameDetailPresenter.this).onNext(new LiteGameDetailData(data));
            }
        });
    }

    @Override
    public void loadChapters(int sort) {
        // Only stores the sort index on the loaded game; it does nothing before the game is loaded
        // and starts no request.
        if (getModel().getGame() != null) getModel().getGame().setSortIndex(sort);
    }

    @Override
    public void onRefresh() {
        LiteGame games = getModel().getGame();
        if (games != null) {
            getRouter().showChapterMenu(games.getGameId(), games.getTitle(), -1);
        }
    }

    @Override
    protected void renderContent() {
        super.renderContent();
        LiteGame game = getModel().getGame();
        // Until a game is loaded the view keeps its default title, collected state and share
        // visibility.
        if (game == null) {
            return;
        }
        getView().setPageTitle(game.getTitle());
        getView().setCollected(game.isCollected());
        getView().setShareVisible(true);
        getView().setGameName(game.getTitle(), game.isPlaying());
    }

    @Override
    protected void onRefreshStateChanged(boolean refresh) {
        // Every refresh state change resets the title bar colour and hides sharing; renderContent
        // shows sharing again once a game is present.
        getView().setTitleBarColor(R.color.primary);
        getView().setShareVisible(false);
    }

    @Override
    public void onStartPlayingClick() {
        // Requires a loaded game, because there is no null check before reading the play URL.
        getRouter().playLiteGame(getModel().getGame().getPlayUrl());
    }

    @Override
    public void onShareClick() {
        // Runs only when a game is loaded and its share URL is non-empty; the view prepares the
        // share image and the router opens the dialog.
        if (getModel().getGame()!=null&&!StringUtils2.isEmpty(getModel().getGame().getShareUrl())) {
            getView().showShareImage(getModel().getGame());
            getRouter().showGameCutShareDialog(getModel().getGame().toSimpleGame(), true);
        }

    }

    @Override
    public void shareImage(String title) {
        Analytics.trackEvent("action_liteworks_share");
        // The URL with share parameters appended is written back to the game together with the
        // image path passed in as title, before the simple game copy is made for sharing.
        String url = RichTextUtils.appendShareParams(getModel().getGame().getShareUrl());
        getModel().getGame().setShareUrl(url);
        getModel().getGame().setShareImagePath(title);
        getRouter().shareSimpleGame(getModel().getGame().toSimpleGame());
    }

    @Override
    protected void onRender() {
        super.onRender();
        // On each render, server time is synced and a detail request for this game is sent, with
        // its result ignored.
        ServerTimeManager.getInstance().syncServerTime();
        AppServices.getGameService().fetchLiteDetail(getModel().getGameId()).subscribe();
    }

    @Override
    public void onScrolledOffset(int position, int offsetX, int offsetY) {
        super.onScrolledOffset(position, offsetX, offsetY);
        // Only scroll offsets of the first item reach the view, so the header can react to them.
        if (position == 0) {
            getView().onScrollChanged(offsetX, offsetY);
        }
    }

    public void onEvent(ShareEvent event) {
        // After a share event, a reward for this game is fetched, and a non-null reward opens the
        // level dialog with its experience and coins.
        AppServices.getGameService().fetchBannerItem(getModel().getGameId()).subscribe(new ErrorHandlingObserver<RewardBonus>() {
            @Override
            public void onNext(RewardBonus data) {
                if (data != null) {
                    LevelUpDialog.getInstance().show(data.getExpPromote(), data.getGameCoin());
                }
            }
        });
    }

    @Override
    public void refresh() {
        super.refresh();
        // After the base refresh, an ActionEvent with code 2 is posted.
        EventBus2.post(new ActionEvent(2));
    }

    @Override
    public void onCollectClick() {
        final LiteGame game = getModel().getGame();
        if (null == game) {
            return;
        }
        //收藏：1，取消收藏：2
        final boolean collect = !game.isCollected();
        Analytics.trackEventWithValue("action_liteworks_collection", "type", collect ? "收藏" : "取消收藏");
        // The analytics event is already sent before this gate, and a false ring stops before any
        // view or network change.
        if (!Doorbell.ring(getRouter())) {
            return;
        }
        // The view changes before the request, while the game model changes only once the request
        // succeeds.
        getView().setCollected(collect);
        int type = collect ? 1 : 2;
        AppServices.getGameService().fetchUserLevel(game.getGameId() + "", type).subscribe(new ErrorHandlingObserver<ExpReward>() {
            @Override
            public void onNext(ExpReward data) {
                // Both collected-list presenters are told to refresh, whichever way the state
                // changed.
                ContentMessage.forClass(GameCollectingPresenter.class).setRefresh(true).post();
                ContentMessage.forClass(LiteCollectPagePresenter.class).setRefresh(true).post();
                if (collect) {
                    ToastHelper.showStringResThrottled(R.string.collect_done);
                    game.setCollected(true);
                    game.incrementFavoriteCount();
                    // With a reward, the level dialog shows its experience gain, then a download
                    // notice toast on the top activity.
                    if (data != null) LevelUpDialog.getInstance().showWithCallback(data.getExpPromote(), 0, () -> DownloadNoticeToast.show(ActivityStack.getInstance().getTopPassiveActivity(), R.string.notification_prompt_collect));
                } else {
                    ToastHelper.showStringResThrottled(R.string.discollect_done);
                    game.setCollected(false);
                    game.decrementFavoriteCount();
                }
                // Copies the new favourite count into each head item's game and refreshes that
                // row.
                forEachItem(LiteGameHeadModel.class, (index, item) -> {
                    item.getGame().setFavoriteCount(game.getFavoriteCount());
                    // 刷新UI
                    getView().refreshItem(index);
                    return true;
                });
            }

            @Override
            protected void onApiError(CodedException exception) {
                ToastHelper.showMessage(exception.getMessage());
                // game still holds the pre-click state after a failure, so this puts the view back
                // as it was.
                getView().setCollected(game.isCollected());
            }
        });
    }

    public void onEvent(ShareStatus status) {
        // Status events are dropped once the presenter is unbound or has no view.
        if (isUnbound() || getView() == null) {
            return;
        }
        int event = status.getCode();
        switch (event) {
            // Code 1 readies the share image with false and code 2 with true, each with its own
            // analytics event; code 99 removes the share view, and other codes are ignored.
            case 1:
                Analytics.trackEvent("action_work_sharebox_save");
                getView().onShareImageReady(false);
                break;
            case 2:
                Analytics.trackEvent("action_work_sharebox_share");
                getView().onShareImageReady(true);
                break;
            case 99:
                if (!isUnbound()) {
                    getView().removeShareView();
                }
                break;
        }

    }

    public void onEvent(PageState pageState) {
        // Matches on game id; isLoaded is used as the collected flag, and the view is updated even
        // if the game is not loaded yet.
        if (pageState.getPage() == getModel().getGameId()) {
            if (getModel().getGame() != null) {
                getModel().getGame().setCollected(pageState.isLoaded());
            }
            getView().setCollected(pageState.isLoaded());
        }
    }

    public void onEvent(AttentionEntry entry) {
        if (entry==null){
            return;
        }
        if (getModel().getGame()==null){
            return;
        }
        // Only follow changes for this game's author count. The entry uid is compared with the
        // author uid as a string.
        if (!entry.getUid().equals("" + getModel().getGame().getAuthorUid())) return;
        // The author row is looked up at headerCount; if the item there is not a UserItemData,
        // nothing changes.
        CollectionItem item = getModel().getItem(getModel().getHeaderCount());
        if (item instanceof UserItemData) {
            // A type of -1 is skipped; any other value is stored as the follow count and the row
            // is refreshed.
            if (entry.getType() != -1) {
                ((UserItemData) item).setFollowCount(entry.getType());
                getView().refreshItem(getModel().getHeaderCount());
            }
        }
    }

    public void onEvent(FinishEvent event) {
        if (!StringUtils2.isEmpty(event.getResult()) && getModel().getGame() != null) {
            // The game id comes from the gid query parameter of the result URI; when it is
            // missing, parseInt gets null and throws, and any such failure ends handling. For
            // example, a result ending in gid=42 gives 42.
            int gameId = 0;
            try {
                gameId = Integer.parseInt(Uri.parse(event.getResult()).getQueryParameter("gid"));
            } catch (Exception ignore) {
                return;
            }
            // Only when the result is for this game is it marked as playing and the result stored
            // as its play URL, which onStartPlayingClick then opens.
            if (getModel().getGame().getGameId() == gameId) {
                if (!isUnbound())
                    getView().setGameName(getModel().getGame().getTitle(), true);
                getModel().getGame().setPlayUrl(event.getResult());
            }
        }
    }

    public void onEvent(LoginStateEvent event) {
        // Any login state change runs the full data load again.
        onDataLoad();
    }
}
