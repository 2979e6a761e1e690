/*
 * Drives the selected index feed. It requests either page 0 or a more-mode page and renders it,
 * then keeps the rendered rows in step with bus events that swap games, update circles and rank
 * lists, or remove a row. A freshness cycle runs across renders: each render while fresh stamps
 * the time and arms a 60 second timer that marks the index stale. The next render completion while
 * stale asks the server for the header timestamp and refreshes the feed when that timestamp is
 * newer. The presenter also reports top-of-list changes and the popup ad to the view.
 */
package com.belvivia.shanyi.feature.main.index.selected;

import android.os.Handler;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.collection.ItemVisitor;
import com.belvivia.arch.app.content.ContentMessage;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.TimeUtils;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.event.SizeValue;
import com.belvivia.shanyi.feature.app.event.TabEntry;
import com.belvivia.shanyi.feature.app.item.banner.BannersItem;
import com.belvivia.shanyi.feature.app.item.chaka.rank.IndexRankItemModel;
import com.belvivia.shanyi.feature.app.item.image.ImageItemModel;
import com.belvivia.shanyi.feature.circle.circle.CircleRemoveEvent;
import com.belvivia.shanyi.feature.circle.circle.item.CircleItem;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.item.GameItem;
import com.belvivia.shanyi.feature.game.mini.ckitem.MiniGameCKItemModel;
import com.belvivia.shanyi.feature.main.index.ChannelCacheRecord;
import com.belvivia.shanyi.feature.main.index.IndexPopupAd;
import com.belvivia.shanyi.feature.main.index.IndexRefreshEvent;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.LoginStateEvent;
import com.belvivia.shanyi.download.DownloadBadge;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.route.UrlBuilder;

public class SelectedPresenter extends CollectionPresenter<SelectedContract.View2, SelectedCollection, PageView> implements
        SelectedContract.Presenter {

    /**
     * Becomes true 60 s after a fresh render, and false again once the header request answers.
     * While it is false, each render restamps the stored index time.
     */
    private boolean indexStale = false;
    /**
     * Follows onShown and onHidden, and is sent with each TopVisibilityEvent.
     */
    private boolean foreground = true;
    /**
     * Set on the first renderContent. From then on, onRenderComplete also pushes the popup ad to
     * the view.
     */
    private boolean isAddTab = false;

    @Override
    protected void onDataLoad() {
        try {
            getView().setTopBgVisible(getModel().getPageIndex() != 0);
        } catch (ClassCastException e) {
            // the attached view may not implement this contract
        }
        //请求首页数据
        if (getModel().getPageIndex() == 0) {
            // Page 0 requests the refresh feed with the current refreshing flag; every other page
            // index loads the feed for the model's more mode.
            AppServices.getAppService().loadIndexFeedRefresh(isRefreshing()).subscribe(new CollectionLoader<>(this));
        } else {
            AppServices.getAppService().loadIndexFeed(getModel().getMoreMode()).subscribe(new CollectionLoader<>(this));
        }
    }

    @Override
    protected void renderContent() {
        super.renderContent();
        // The network type is resynced only when it differs from the cached current type and a
        // network is available.
        if (NetworkUtils.getNetworkType() != NetworkUtils.currentType && NetworkUtils.isNetworkAvailable()) {
            NetworkUtils.updateNetworkType(true);
        }

        if (!indexStale) {
            // Stored in seconds under last.index.timestamp in the shanyi prefs file;
            // onRenderComplete later compares the header timestamp against this value.
            SharedPrefs.putLongInFile("shanyi", "last.index.timestamp", TimeUtils.currentSeconds());
            // The Handler uses the calling thread's looper. Every render made while still fresh
            // arms one more timer.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    indexStale = true;
                }
            }, 60 * 1000);
        }

        // Hot words are posted only when index data exists and its type list is not empty.
        if (null != getModel().getIndexData() && !StringUtils2.isEmptyList(getModel().getIndexData().getType())) {
            EventBus2.post(new SelectedItems(getModel().getIndexData().getType()));
        }

        if (!isAddTab) {
            isAddTab = true;
        }
        notifyCurrentItem();
    }

    private void notifyCurrentItem() {
        if (null != getModel().getIndexData()) {
            IndexPopupAd total = getModel().getIndexData().getTotal();
            getView().updateTabItem(total, getModel().getMoreMode());
        }
    }

    @Override
    protected void onRender() {
        super.onRender();
        getModel().loadSettings();
    }

    @Override
    public void onTopVisibility(boolean isTop) {
        // showGuide holds the last reported top state, so an event is posted only on a change.
        // Example: with showGuide true and isTop false, TopVisibilityEvent(false, foreground) is
        // posted and false is stored; a second call with false posts nothing.
        if (getModel().getPageIndex() == 0) {
            if (getModel().isShowGuide() && !isTop) {
                EventBus2.post(new TopVisibilityEvent(false, foreground));
            } else if (!getModel().isShowGuide() && isTop) {
                EventBus2.post(new TopVisibilityEvent(true, foreground));
            }
            getModel().setShowGuide(isTop);
        }
    }

    @Override
    public void onRenderComplete() {
        super.onRenderComplete();
        // A changed last-game banner forces a refresh of the whole list rather than a single row.
        if (getModel().updateLastGameBanner()) {
            getView().notifyDataSetChanged();
        }
        // Limits Event(17) to at most one post per 60 000 ms, measured against the badge's shared
        // timestamp.
        if (System.currentTimeMillis() - DownloadBadge.getInstance().getTimestamp() > 60 *
                1000) {
            DownloadBadge.getInstance().setTimestamp(System.currentTimeMillis());
            EventBus2.post(new Event(17));
        }
        if (indexStale) {
            // indexStale is cleared only in onNext, so a failed request leaves it set and the next
            // render completion asks again.
            AppServices.getAppService().loadIndexHeader().subscribe(new ErrorHandlingObserver<ChannelCacheRecord>() {

                @Override
                public void onNext(ChannelCacheRecord record) {
                    super.onNext(record);
                    indexStale = false;
                    long timestamp = Long.parseLong(record.getTimestamp());
                    // Example: with 1000 stored and a header value of 1060, the feed is refreshed;
                    // a header value of 1000 or lower only clears indexStale.
                    if (timestamp > SharedPrefs.getLongFromFile("shanyi", "last.index.timestamp", 0L)) {
                        SharedPrefs.putLong2("last.index.timestamp", timestamp);
                        onRefreshData();
                    }
                }
            });
        }
        // isAddTab is already true after any renderContent, so this repeats the popup update made
        // there.
        if (isAddTab) {
            notifyCurrentItem();
        }
    }

    @Override
    public void onEvent(Event event) {
        // Row 0 is refreshed only for event type 14, and only when the list is non-empty and
        // starts with a banner row.
        if (event.getType() == 14 && !StringUtils2.isEmptyList(getModel().getData()) && getModel().getData().get(0) instanceof BannersItem) {
            getView().refreshItem(0);
        }
    }

    @Override
    protected void onHidden() {
        foreground = false;
    }

    @Override
    protected void onShown() {
        super.onShown();
        foreground = true;
    }

    @Override
    public void onEvent(ContentMessage event) {
        // The message code is used as the row position for both the model list and the view. The
        // model row is removed first so the two stay aligned.
        if (event.isCodeSet()) {
            getModel().setShowPromotion(false);
            AccountManager.getInstance().getUserInfo().setCheckInAvailable(false);
            getModel().getData().remove(event.getCode());
            getView().removeItemAt(event.getCode());
        }
    }

    public void onEvent(LoginStateEvent event) {
        // Promotion is turned back on only for a logged-in user, but the feed is reloaded on every
        // login state change.
        if (AccountManager.getInstance().isLoggedIn()) {
            getModel().setShowPromotion(true);
        }
        onDataLoad();
    }

    private int position = 0;
    /**
     * position is a field because the anonymous visitors below must advance it, and Java does not
     * let them reassign a captured local.
     */
    public void onEvent(TabEntry entry) {
        position = 0;
        // An entry is applied only when its channel matches the model's more mode.
        if (entry.getChannelId() == getModel().getMoreMode()) {
            // The first game alone decides the row kind: isClientTwo updates mini-game rows,
            // detail type 1 updates game rows, detail types 2 and 3 update image rows, and
            // anything else changes nothing.
            Game game = null;
            if (!StringUtils2.isEmptyList(entry.getTarget().getGames())) {
                game = (Game) entry.getTarget().getGames().get(0);
            }
            if (null != game && game.isClientTwo()) {
                forEachItem(MiniGameCKItemModel.class, new ItemVisitor<MiniGameCKItemModel>() {
                    @Override
                    public boolean visit(int index, MiniGameCKItemModel target) {
                        // Matching rows take the entry's games in order. Example: for module 5
                        // with two games and three rows at position 5, rows one and two get games
                        // 0 and 1, and row three keeps its game.
                        if (entry.getModuleId() == target.getPosition() && position < entry.getTarget().getGames().size()) {
                            Game game = (Game) entry.getTarget().getGames().get(position);
                            target.setGame(game);
                            position++;
                        }
                        return false;
                    }
                });
                getView().notifyDataSetChanged();
            } else if (entry.getTarget().getDetailType() == 1) {
                forEachItem(GameItem.class, new ItemVisitor<GameItem>() {

                    @Override
                    public boolean visit(int index, GameItem target) {
                        if (entry.getModuleId() == target.getPosition() && position < entry.getTarget().getGames().size()) {
                            Game game = (Game) entry.getTarget().getGames().get(position);
                            target.setGame(game);
                            position++;
                        }
                        return false;
                    }
                });
                getView().notifyDataSetChanged();
            } else if (entry.getTarget().getDetailType() == 2 || entry.getTarget().getDetailType() == 3) {
                forEachItem(ImageItemModel.class, new ItemVisitor<ImageItemModel>() {

                    @Override
                    public boolean visit(int index, ImageItemModel target) {
                        // Image rows match on getIndex instead of getPosition. They copy the
                        // image, name, corner and description, plus a gameDetail route built from
                        // the game id.
                        if (entry.getModuleId() == target.getIndex() && position < entry.getTarget().getGames().size()) {
                            Game game = (Game) entry.getTarget().getGames().get(position);
                            target.setImageUrl(game.getDisplayImage());
                            UrlBuilder builder = new UrlBuilder("gameDetail").putInt("id", game.getGameId());
                            target.setRoute(builder.toString());
                            target.setName(game.getDisplayName());
                            target.setCorner(game.getCorner());
                            target.setDesc(game.getExtendContent());
                            position++;
                        }
                        return false;
                    }
                });
                getView().notifyDataSetChanged();
            }
        }
    }

    public void onEvent(CircleRemoveEvent event) {
        forEachItem(CircleItem.class, new ItemVisitor<CircleItem>() {

            @Override
            public boolean visit(int index, CircleItem target) {
                // Only the first circle row with a matching id is changed and refreshed; the
                // visitor returns true there.
                if (target.getCircle().getId().equals(event.getTopicId())) {
                    target.getCircle().setJoined(event.getNotify());
                    getView().refreshItem(index);
                    return true;
                }
                return false;
            }
        });
    }

    public void onEvent(SizeValue event) {
        forEachItem(IndexRankItemModel.class, new ItemVisitor<IndexRankItemModel>() {

            @Override
            public boolean visit(int index, IndexRankItemModel target) {
                // Size 0 selects the full rank list and any other size selects the top rank list.
                // The size is also stored as the row's position, and the visitor returns true on
                // the first rank row it visits.
                if (event.getSize() == 0) {
                    target.setItems(getModel().getRankList());
                } else {
                    target.setItems(getModel().getTopRankList());
                }
                target.setPosition(event.getSize());
                getView().refreshItem(index);
                return true;
            }
        });
    }

    public void onEvent(IndexRefreshEvent event) {
        getView().smoothScrollTo(0);
    }

}
