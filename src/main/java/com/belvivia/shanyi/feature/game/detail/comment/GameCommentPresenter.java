/*
 * Presenter for a game's comment tabs. It loads pages from the game service and reuses a tab's
 * cached first page when the tab is switched; a refresh event sets forceReload so the next load
 * skips the cache once. Bus events switch tabs, update or remove comments and replies, and drive
 * ToggleState posts for top visibility; after a successful share it fetches a reward and shows it
 * in the level-up dialog.
 */
package com.belvivia.shanyi.feature.game.detail.comment;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.content.ContentState;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.event.RefreshEvent;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.item.reward.RewardBonus;
import com.belvivia.shanyi.feature.app.share.ShareEvent;
import com.belvivia.shanyi.feature.game.comment.CommentListData;
import com.belvivia.shanyi.feature.game.comment.CommentRemoveEvent;
import com.belvivia.shanyi.feature.game.comment.CommentUpdateEvent;
import com.belvivia.shanyi.feature.game.comment.CommentPosition;
import com.belvivia.shanyi.feature.game.comment.reply.ReplyRemovedEvent;
import com.belvivia.shanyi.feature.game.detail.ToggleState;
import com.belvivia.shanyi.feature.user.level.LevelUpDialog;
import com.belvivia.shanyi.route.PageView;

public class GameCommentPresenter
        extends CollectionPresenter<GameCommentContract.View2, GameCommentModel, PageView>
        implements GameCommentContract.Presenter {

    /**
     * Set by refresh events and cleared by the next loadPage, so it bypasses the cache for exactly
     * one load.
     */
    private boolean forceReload;

    public GameCommentPresenter() {
        // Pull-to-refresh is off; reloads come from tab switches and RefreshEvent instead.
        getModel().setRefreshEnabled(false);
    }

    /**
     * Each result, cached or fetched, goes through a new loader set up with offset -1 and
     * setEmptyOnError(true).
     */
    private CollectionLoader<CommentListData> createCallback() {
        CollectionLoader<CommentListData> callback = new CollectionLoader<>(this);
        callback.setOffset(-1);
        callback.setEmptyOnError(true);
        return callback;
    }

    @Override
    public void setCommentType(int commentType) {
        // Selecting the tab already shown does nothing, so it neither reloads nor scrolls.
        if (getModel().getCommentType() == commentType) {
            return;
        }
        getModel().setCommentType(commentType);
        // State 2 on page 1 is what loadPage checks before reusing a tab's cached data. A tab that
        // was loaded before is redrawn from its first page without a request.
        getModel().setLoadType(ContentState.TYPE_REFRESH);
        getModel().setPage(1);
        onDataLoad();
    }

    /**
     * After each render the list scrolls back to position 0, so a switched tab starts at its first
     * item.
     */
    @Override
    protected void renderContent() {
        super.renderContent();
        if (getView() instanceof GameCommentContract.View2) {
            ((GameCommentContract.View2) getView()).scrollToPosition(0);
        }
    }

    @Override
    protected void loadPage(int page) {
        // 如果不是强制刷新，且已经有了缓存的数据，那么显示缓存的数据即可
        if (!forceReload && getModel().getLoadType() == ContentState.TYPE_REFRESH
                && getModel().getCurrentData() != null) {
            // Cached data goes through onNext like a fetched page, so bindData rebuilds the items
            // and stores the same data again.
            createCallback().onNext(getModel().getCurrentData());
            return;
        }
        // Cleared before the request starts, so even a failed request ends the forced reload.
        forceReload = false;
        // 获取该游戏的评论列表
        AppServices.getGameService().fetchCommentList(getModel().getGameId(), getModel().getCommentType(), page)
                .subscribe(new ErrorHandlingObserver<CommentListData>() {
                    @Override
                    protected void onApiError(CodedException e) {
                        // The server message is shown as a toast before the loader receives the
                        // error.
                        super.onApiError(e);
                        ToastHelper.showMessage(e.getMessage());
                        createCallback().onApiError(e);
                    }

                    @Override
                    public void onNext(CommentListData recent) {
                        createCallback().onNext(recent);
                    }
                });

    }

    @Override
    protected void onRender() {
        super.onRender();
        // initParams runs after super.onRender and copies the game id and both flags from the
        // params into the model.
        getModel().initParams();
    }

    @Override
    public void onTopVisibility(boolean show) {
        // ToggleState is posted here only when visibility changes; onRenderComplete reposts the
        // current value after every render.
        if (getModel().isTopVisible() == show) {
            return;
        }
        getModel().setTopVisible(show);
        EventBus2.post(new ToggleState(getModel().isTopVisible()));
    }

    @Override
    public void onRenderComplete() {
        super.onRenderComplete();
        EventBus2.post(new ToggleState(getModel().isTopVisible()));
    }

    /**
     * 刷新事件
     */
    public void onEvent(RefreshEvent event) {
        // Types 1 and 2 reload the current tab's first page from the server, and bindData then
        // replaces that tab's cache; other types are ignored.
        if (event.getType() == 1 || event.getType() == 2) {
            getModel().setPage(1);
            forceReload = true;
            getModel().setLoadType(ContentState.TYPE_REFRESH);
            onDataLoad();
        }
    }

    public void onEvent(CommentPosition commentPosition) {
        // The index is used directly as the comment type, so index 0 is TYPE_ALL, and choosing the
        // current tab is a no-op.
        setCommentType(commentPosition.getIndex());
    }

    public void onEvent(CommentUpdateEvent event) {
        // The flag is true on every tab except the all tab, type 0.
        CommentUpdateEvent.bindUpdateHandler(event, this, getModel().getCommentType() != 0);
    }

    public void onEvent(CommentRemoveEvent event) {
        CommentRemoveEvent.bindRemoveHandler(event, this);
    }

    public void onEvent(ShareEvent shareEvent) {
        // 判断下是否开启分享之后的结果处理
        if (!getModel().isResultDealEnabled() || !shareEvent.isSuccess()) {
            return;
        }
        AppServices.getGameService().fetchRewardList(shareEvent.getCommentId())
                .subscribe(new ErrorHandlingObserver<RewardBonus>() {
                    @Override
                    public void onNext(RewardBonus rewardBonus) {
                        // A null reward shows nothing; otherwise the exp promotion and game coins
                        // go to the shared LevelUpDialog.
                        if (rewardBonus == null) {
                            return;
                        }
                        LevelUpDialog.getInstance().show(rewardBonus.getExpPromote(), rewardBonus.getGameCoin());
                    }
                });
    }

    public void onEvent(ReplyRemovedEvent event) {
        ReplyRemovedEvent.bindRemover(event, this);
    }
}
