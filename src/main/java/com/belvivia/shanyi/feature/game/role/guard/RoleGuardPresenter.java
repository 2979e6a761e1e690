/*
 * Loads and drives the role guard page. onDataLoad takes one of two paths. With fromEntry, it
 * fetches guard details for the current role. Otherwise, it fetches the role list and defaults the
 * role id to the first role. Either path then fetches gifts and finishes the rank step, either
 * through loadPage or by passing a GuardRankBoard with month index -1 to pageLoader. The model is
 * the shared state: tab listeners toggle backpack and month modes and rebuild their sections, and
 * TimedCount events switch the current role and refetch its board.
 */
package com.belvivia.shanyi.feature.game.role.guard;

import com.belvivia.arch.app.content.ContentState;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.event.TimedCount;
import com.belvivia.shanyi.feature.app.item.column.ColumnListener;
import com.belvivia.shanyi.feature.game.GameRoleInfo;
import com.belvivia.shanyi.feature.game.role.gift.RoleGiftData;
import com.belvivia.shanyi.feature.game.role.gift.RoleGiftItemModel;
import com.belvivia.shanyi.feature.game.role.guard.horizontal.HorRoleInfoData;
import com.belvivia.shanyi.feature.game.role.guard.info.RoleInfoItem;
import com.belvivia.shanyi.feature.game.role.list.RoleListData;
import com.belvivia.shanyi.media.VoicePlayer;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.LoginStateEvent;

public class RoleGuardPresenter extends CollectionPresenter<RoleGuardContract.View2, RoleGuardPage, PageView>
        implements RoleGuardContract.Presenter {


    /**
     * One loader kept for the path that skips the board request; loadPage instead creates a new
     * CollectionLoader for each request.
     */
    private CollectionLoader pageLoader;

    public RoleGuardPresenter() {
        pageLoader = new CollectionLoader(this);
    }

    /**
     * 切换是否显示背包
     */
    private void setEditMode(boolean editMode) {
        // Returns early when the mode is unchanged, so repeated taps do no work. Otherwise, the
        // gift section is rebuilt and the header and list redrawn.
        if (getModel().getShowBackpack() == editMode) {
            return;
        }
        getModel().setShowBackpack(editMode);
        getModel().refreshGiftSection();
        refreshHeader();
        getView().notifyDataSetChanged();
    }


    /**
     * 切换排行榜类型，flush 为 true 时即使类型未变也刷新
     */
    private void setSelectedTab(boolean select, boolean flush) {
        // flush bypasses the equality check. onEvent(TimedCount) passes the current mode with
        // flush true, so new board data is redrawn without changing the tab.
        if (getModel().getMonthMode() == select && !flush) {
            return;
        }
        getModel().setMonthMode(select);
        getModel().refreshRankSection();

        refreshHeader();
        getView().notifyDataSetChanged();

    }


    /**
     * With loadType true, gifts are followed by loadPage(1) to fetch the board. With false (the
     * fromEntry path, whose guard rank is already stored), pageLoader receives a new
     * GuardRankBoard with month index -1 instead of a fetched one.
     */
    private void loadGifts(boolean loadType) {

        // showBackpack decides whether the user's own gifts or the gift detail is fetched; the
        // result goes into the matching model field.
        if (getModel().getShowBackpack()) {
            AppServices.getGameService().fetchMyGifts().subscribe(new ErrorHandlingObserver<RoleGiftData>() {
                // On failure, an empty list gets the full error view and a filled list only a
                // toast. Both use the server message when present, else the default load-failure
                // string. The other fetches here repeat this handling.
                @Override
                protected void onApiError(CodedException e) {
                    getView().setRefreshing(false);
                    if (StringUtils2.isEmptyList(getModel().getData())) {
                        getView().showError(e != null && !StringUtils2.isEmpty(e.getMessage()) ? e.getMessage()
                                : ResourceHelper.getStringOrEmpty(R.string.content_load_failure_message));
                    } else {
                        getView().showToast(e != null && !StringUtils2.isEmpty(e.getMessage()) ? e.getMessage()
                                : ResourceHelper.getStringOrEmpty(R.string.content_load_failure_message));
                    }
                }

                @Override
                public void onNext(RoleGiftData roleGiftData) {
                    getModel().setBackpackList(roleGiftData);
                    if (loadType) {
                        loadPage(1);
                    } else {
                        GuardRankBoard data = new GuardRankBoard();
                        data.setMonthIndex(-1);
                        pageLoader.onNext(data);
                    }
                }
            });
        } else {
            AppServices.getGameService().fetchGiftDetail().subscribe(new ErrorHandlingObserver<RoleGiftData>() {
                @Override
                protected void onApiError(CodedException e) {
                    getView().setRefreshing(false);
                    if (StringUtils2.isEmptyList(getModel().getData())) {
                        getView().showError(e != null && !StringUtils2.isEmpty(e.getMessage()) ? e.getMessage()
                                : ResourceHelper.getStringOrEmpty(R.string.content_load_failure_message));
                    } else {
                        getView().showToast(e != null && !StringUtils2.isEmpty(e.getMessage()) ? e.getMessage()
                                : ResourceHelper.getStringOrEmpty(R.string.content_load_failure_message));
                    }
                }

                @Override
                public void onNext(RoleGiftData roleGiftData) {
                    getModel().setGiftList(roleGiftData);
                    if (loadType) {
                        loadPage(1);
                    } else {
                        GuardRankBoard data = new GuardRankBoard();
                        data.setMonthIndex(-1);
                        pageLoader.onNext(data);
                    }
                }
            });
        }
    }


    /**
     * fromEntry reads the guard rank response. Otherwise, the guard board is used, where month
     * mode picks the total value and total rank over the plain ones. Nothing is shown while the
     * chosen source is still null.
     */
    private void refreshHeader() {
        if (getModel().getFromEntry()) {
            if (getModel().getGuardRank() != null) {
                getView().showGuardInfo(AccountManager.getInstance().isLoggedIn(), getModel().getGuardRank().getUserGuardValue(), getModel().getGuardRank().getUserRank());
            }
        } else {
            if (getModel().getGuardData() != null) {
                if (getModel().getMonthMode()) {
                    getView().showGuardInfo(AccountManager.getInstance().isLoggedIn(), getModel().getGuardData().getUserTotalGuardValue(), getModel().getGuardData().getUserTotalRank());
                } else {
                    getView().showGuardInfo(AccountManager.getInstance().isLoggedIn(), getModel().getGuardData().getUserGuardValue(), getModel().getGuardData().getUserRank());
                }
            }
        }
    }

    @Override
    public void openGameDetail() {
        // Resolves the game id into pageType before routing. With fromEntry and role info, that
        // role's game id is used. Otherwise, a pageType of 0 falls back to the first listed role's
        // game id. If neither applies, the existing pageType is passed unchanged.
        GuardRankResponse response = getModel().getGuardRank();
        if (getModel().getFromEntry() && response != null && response.getRoleInfo() != null) {
            getModel().setPageType(response.getRoleInfo().getGameId());
        } else {
            if (getModel().getPageType() == 0 && getModel().getRoleList() != null && !StringUtils2.isEmptyList(getModel().getRoleList().getRoles())) {
                getModel().setPageType(getModel().getRoleList().getRoles().get(0).getGameId());
            }
        }
        getRouter().openGameDetail(getModel().getPageType());
    }

    @Override
    public void onDataLoad() {
        // Entry visibility is set from viewType before any request returns.
        getView().showGameEntry(getModel().getViewType());
        if (getModel().getFromEntry()) {
            AppServices.getGameService().fetchGuardDetails(getModel().getCurrentRoleId(), getModel().getActivity()).subscribe(new ErrorHandlingObserver<GuardRankResponse>() {
                @Override
                protected void onApiError(CodedException e) {
                    getView().setRefreshing(false);
                    if (StringUtils2.isEmptyList(getModel().getData())) {
                        getView().showError(e != null && !StringUtils2.isEmpty(e.getMessage()) ? e.getMessage()
                                : ResourceHelper.getStringOrEmpty(R.string.content_load_failure_message));
                    } else {
                        getView().showToast(e != null && !StringUtils2.isEmpty(e.getMessage()) ? e.getMessage()
                                : ResourceHelper.getStringOrEmpty(R.string.content_load_failure_message));
                    }
                }

                @Override
                public void onNext(GuardRankResponse guardRankResponse) {
                    getModel().setGuardRank(guardRankResponse);
                    loadGifts(false);
                }
            });
        } else {
            AppServices.getGameService().fetchRoleList(getModel().getPageType(), getModel().getCurrentRoleId()).subscribe(new ErrorHandlingObserver<RoleListData>() {
                @Override
                protected void onApiError(CodedException e) {
                    getView().setRefreshing(false);
                    if (StringUtils2.isEmptyList(getModel().getData())) {
                        getView().showError(e != null && !StringUtils2.isEmpty(e.getMessage()) ? e.getMessage()
                                : ResourceHelper.getStringOrEmpty(R.string.content_load_failure_message));
                    } else {
                        getView().showToast(e != null && !StringUtils2.isEmpty(e.getMessage()) ? e.getMessage()
                                : ResourceHelper.getStringOrEmpty(R.string.content_load_failure_message));
                    }
                }

                @Override
                public void onNext(RoleListData data) {
                    getModel().setRoleList(data);
                    // With role id 0, the first listed role becomes current, so the gifts and
                    // board that follow are fetched for it.
                    if (getModel().getCurrentRoleId() == 0 && !StringUtils2.isEmptyList(data.getRoles())) {
                        getModel().setCurrentRoleId(data.getRoles().get(0).getRoleId());
                    }
                    loadGifts(true);
                }
            });
        }
    }

    @Override
    protected void renderContent() {
        // Each render refreshes the header from the model and stops voice playback.
        super.renderContent();
        refreshHeader();
        VoicePlayer.stopPlayback(false);
    }


    @Override
    protected void loadPage(int page) {
        // Fetches the guard board for the current role and feeds it to a new CollectionLoader
        // bound to this presenter.
        AppServices.getGameService().fetchGuardDetail(getModel().getCurrentRoleId()).subscribe(new CollectionLoader(this));
    }

    public long getGameId() {
        return getModel().getCurrentRoleId();
    }

    public void reload() {
        // Marks the next load as a refresh with no further pages, then restarts the whole load
        // chain from onDataLoad.
        getModel().setLoadType(ContentState.TYPE_REFRESH);
        getModel().setHasNextPage(false);
        onDataLoad();
    }

    @Override
    protected void onRender() {
        super.onRender();

        // Preferences load before the tab listeners are attached.
        getModel().loadPrefs();

        // Gift tab: entering shows the gift list. Leaving switches to the backpack, which first
        // requires login and fetches the backpack once if it is still null.
        getModel().setGiftTabItem(new ColumnListener() {
            @Override
            public void onEnter() {
                setEditMode(false);
            }

            @Override
            public void onExit() {
                Analytics.trackEvent("action_roleguard_bag");
                if (!AccountManager.getInstance().isLoggedIn()) {
                    getRouter().requireLogin();
                    return;
                }
                if (getModel().getBackpackList() == null) {
                    AppServices.getGameService().fetchMyGifts().subscribe(new ErrorHandlingObserver<RoleGiftData>() {
                        @Override
                        protected void onApiError(CodedException e) {
                            getView().setRefreshing(false);
                            if (StringUtils2.isEmptyList(getModel().getData())) {
                                getView().showError(e != null && !StringUtils2.isEmpty(e.getMessage()) ? e.getMessage()
                                        : ResourceHelper.getStringOrEmpty(R.string.content_load_failure_message));
                            } else {
                                getView().showToast(e != null && !StringUtils2.isEmpty(e.getMessage()) ? e.getMessage()
                                        : ResourceHelper.getStringOrEmpty(R.string.content_load_failure_message));
                            }
                        }

                        @Override
                        public void onNext(RoleGiftData roleGiftData) {
                            getModel().setBackpackList(roleGiftData);
                            setEditMode(true);
                        }
                    });
                } else {
                    setEditMode(true);
                }


            }
        });

        // Rank tab: entering turns month mode off and leaving turns it on; neither call redraws
        // when the mode is already set.
        getModel().setRankTabItem(new ColumnListener() {
            @Override
            public void onEnter() {
                setSelectedTab(false, false);
            }

            @Override
            public void onExit() {
                setSelectedTab(true, false);
            }
        });
    }


    @Override
    public void onDeactivated() {
        super.onDeactivated();
        // Voice playback stops whenever the page deactivates.
        VoicePlayer.stopPlayback(false);
    }


    public void onEvent(TimedCount count) {

        // A timestamp of 0 applies to any page. Otherwise, it must equal the current role id, or
        // the event is dropped before playback is touched.
        if (0 != count.getTimestamp() && count.getTimestamp() != getModel().getCurrentRoleId()) {
            //判断事件的属性对应
            ToastHelper.debug("不属于该界面的通知事件，忽略");
            return;
        }

        VoicePlayer.stopPlayback(false);
        // count is an index into the role list. With no roles, or an index at or past the end,
        // handling stops here after playback has already stopped.
        if (getModel().getRoleList() == null || StringUtils2.isEmptyList(getModel().getRoleList().getRoles()) || count.getCount() >= getModel().getRoleList().getRoles().size()) {
            return;
        }

        GameRoleInfo info = getModel().getRoleList().getRoles().get(count.getCount());
        // Choosing the role that is already current changes nothing.
        if (info.getRoleId() == getModel().getCurrentRoleId()) {
            return;
        }
        getModel().setCurrentRoleId(info.getRoleId());
        // Every list item tied to a role is pointed at the new role before its board arrives. Info
        // rows get the role info, both gift item models get the role id, and horizontal info data
        // gets the index.
        for (int i = 0; i < getModel().getData().size(); i++) {
            CollectionItem collectionItem = getModel().getData().get(i);
            if (collectionItem instanceof RoleInfoItem) {
                ((RoleInfoItem) collectionItem).setInfo(info);
            } else if (collectionItem instanceof RoleGiftItemModel) {
                ((RoleGiftItemModel) collectionItem).setRoleId(info.getRoleId());
            } else if (collectionItem instanceof com.belvivia.shanyi.feature.game.role.gift.horizontal.RoleGiftItemModel) {
                ((com.belvivia.shanyi.feature.game.role.gift.horizontal.RoleGiftItemModel) collectionItem).setRoleId(info.getRoleId());
            } else if (collectionItem instanceof HorRoleInfoData) {
                    ((HorRoleInfoData)collectionItem).setPosition(count.getCount());
            }
        }

        // The new board replaces guardData and the current month mode is redrawn with flush. On
        // error nothing is shown and the previous board stays in the model.
        AppServices.getGameService().fetchGuardDetail(getModel().getCurrentRoleId()).subscribe(new ErrorHandlingObserver<GuardRankBoard>() {
            @Override
            public void onNext(GuardRankBoard data) {
                getModel().setGuardData(data);
                
                setSelectedTab(getModel().getMonthMode(), true);
            }

            @Override
            protected void onApiError(CodedException e) {

            }
        });

    }


    @Override
    public void handleLogin() {
        // The router handles login; the page reloads later through the login-state event.
        getRouter().requireLogin();
    }


    public void onEvent(LoginStateEvent event) {
        // Reloads only when the new state is logged in; a logout leaves the current content in
        // place.
        if (AccountManager.getInstance().isLoggedIn()) {
            onDataLoad();
        }
    }


    @Override
    public void onEvent(Event event) {

        // Event types 18 and 19 rerun the full load; any other type is ignored.
        switch (event.getType()) {
            case 18:
            case 19:
                onDataLoad();
                break;
        }

    }

}
