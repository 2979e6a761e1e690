/*
 * Drives the detail list. loadGameDetail receives detail data that is already fetched and pushes
 * it into GameDetailInfoModel through a CollectionLoader. Gift, vote, comment and follow events
 * then update single rows, which are refreshed by the model's stored indices. Voice playback stops
 * on render and on deactivation. The collapsed state is posted as a ToggleState after each render
 * and whenever top visibility flips.
 */
package com.belvivia.shanyi.feature.game.detail.fragment;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.game.RankResult;
import com.belvivia.shanyi.feature.game.comment.CommentPosition;
import com.belvivia.shanyi.feature.game.comment.CommentUpdateEvent;
import com.belvivia.shanyi.feature.game.detail.GameDetailInfo;
import com.belvivia.shanyi.feature.game.detail.PlaceholderGameDetail;
import com.belvivia.shanyi.feature.game.detail.ToggleState;
import com.belvivia.shanyi.feature.game.vote.VoteOptionEvent;
import com.belvivia.shanyi.feature.user.attention.AttentionEntry;
import com.belvivia.shanyi.feature.user.item.UserItemData;
import com.belvivia.shanyi.media.VoicePlayer;
import com.belvivia.shanyi.route.PageView;

/**
 * 游戏信息的 presenter。
 */
public class GameDetailInfoPresenter extends CollectionPresenter<GameDetailInfoContract.View2, GameDetailInfoModel, PageView>
    implements GameDetailInfoContract.Presenter {

    {
        getModel().setCapacity(2);
        getModel().setLoadMoreEnabled(true);
        // Pull refresh is off; refreshDetail posts events instead of reloading this list.
        getModel().setRefreshEnabled(false);
        getModel().setMoreText(R.color.stroke);
    }

    /**
     * Fetches rank data for the id from params, writes only the rank into the info row, then
     * refreshes that row. Errors are left to ErrorHandlingObserver.
     */
    private void loadGiftInfo() {
        AppServices.getGameService().fetchRankData(getModel().getGameId()).subscribe(new ErrorHandlingObserver<RankResult>() {
            @Override
            public void onNext(RankResult result) {
                getModel().setGameInfo(result.getRankInfo());
                getView().refreshItem(getModel().getDetailIndex());
            }
        });
    }

    @Override
    protected void renderContent() {
        super.renderContent();
        VoicePlayer.stopPlayback(false);
    }

    @Override
    public void hideGiftEntry() {
        getModel().setGiftVisible(false);
    }

    @Override
    public void loadGameDetail(GameDetailInfo detailInfo) {
        if (detailInfo == null) {
            return;
        }
        // The next page stays open only while the model holds no data: true on the first delivery,
        // false once items exist.
        getModel().setHasNextPage(getModel().isEmptyData());
        new CollectionLoader<GameDetailInfo>(this).onNext(detailInfo);
    }

    @Override
    public void onTopVisibility(boolean visible) {
        // Posts only on a change; if collapsed already equals visible, nothing happens.
        if (getModel().isCollapsed() == visible) {
            return;
        }
        getModel().setCollapsed(visible);
        EventBus2.post(new ToggleState(getModel().isCollapsed()));
    }

    @Override
    public void refreshDetail() {
        // Nothing is fetched here. It posts a placeholder detail and resets the comment position
        // to 0 for other listeners.
        EventBus2.post(new PlaceholderGameDetail());
        EventBus2.post(new CommentPosition(0));
    }

    @Override
    public void onDeactivated() {
        super.onDeactivated();
        VoicePlayer.stopPlayback(false);
    }

    @Override
    public void onRenderComplete() {
        super.onRenderComplete();
        EventBus2.post(new ToggleState(getModel().isCollapsed()));
    }

    @Override
    public void onEvent(Event event) {
        // Type 7 ends gift loading on the info row, then opens the gift dialog on success or shows
        // a failure toast. Type 6 starts gift loading, and type 10 reloads rank data.
        if (event.getType() == 7) {
            getModel().setInfoExpanded(false);
            getView().refreshItem(getModel().getDetailIndex());

            if (event.isSuccess()) {
                getRouter().showGiftDialog(getModel().getGameId(), false, false);
            } else {
                ToastHelper.showStringRes(R.string.download_gift_failed);
            }
        } else if (event.getType() == 6) {
            getModel().setInfoExpanded(true);
            getView().refreshItem(getModel().getDetailIndex());
        } else if (event.getType() == 10
        ) {
            loadGiftInfo();
        }
    }

    public void onEvent(VoteOptionEvent event) {
        // Rank data is reloaded only for valid vote events.
        if (event.isValid()) {
            loadGiftInfo();
        }
    }

    public void onEvent(CommentUpdateEvent event) {
        CommentUpdateEvent.bindUpdateHandler(event, this, false);
    }

    /**
     * 关注事件，更新数据。
     */
    public void onEvent(AttentionEntry entry) {
        // Acts only when the followed uid is the bound game's author and the row at authorIndex is
        // a UserItemData. A type of -1 is ignored, and any other type becomes the follow count.
        if (entry != null && getModel().getGame() != null
            && entry.getUid().equals(getModel().getGame().getAuthorId())) {
            CollectionItem itemData = getModel().getItem(getModel().getAuthorIndex());

            if (itemData instanceof UserItemData) {
                if (entry.getType() != -1) {
                    ((UserItemData) itemData).setFollowCount(entry.getType());
                    getView().refreshItem(getModel().getAuthorIndex());
                }
            }
        }
    }
}
