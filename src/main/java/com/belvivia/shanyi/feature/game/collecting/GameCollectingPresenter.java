/*
 * Drives the collected-games list. It loads pages for a user id and game type, reports after each
 * render whether data exists and whether edit mode is on, and carries out edit commands sent as
 * ChaseEvent codes. Deletion sends the checked ids to the game service, then prunes the rows
 * locally, posts a chase event, and loads more or shows the empty screen once no game rows remain.
 * A FlagMarker event triggers a full refresh.
 */
package com.belvivia.shanyi.feature.game.collecting;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.feature.game.flag.FlagMarker;
import com.belvivia.shanyi.feature.game.item.GameItem;
import com.belvivia.shanyi.feature.game.mini.item.MiniGameItemModel;
import com.belvivia.shanyi.feature.main.chase.ChaseEvent;
import com.belvivia.shanyi.route.PageView;

import java.util.List;

public class GameCollectingPresenter
        extends CollectionPresenter<GameCollectingContract.GameCollectingView, GameCollectingModel, PageView> implements GameCollectingContract.Presenter {

    public GameCollectingPresenter() {
        // The model starts out requiring login.
        getModel().setNeedLogin(true);
    }

    @Override
    public void onLoginClick() {
        // The empty page's login button opens the login page and records the event.
        getRouter().requireLogin();
        // 游戏收藏
        Analytics.trackEvent("action_chase_collection_login");
    }

    @Override
    public boolean isLoginPromptHidden() {
        // The login prompt is hidden whenever an account is logged in.
        return AccountManager.getInstance().isLoggedIn();
    }

    @Override
    protected void renderContent() {
        super.renderContent();
        try {
            // The confirm button lights only when the latest response holds games. The view is
            // told only while visible, but hasData is always stored so refreshEditState can replay
            // it later.
            if (getModel().getGameData() != null && getModel().getGameData().getList() != null && getModel().getGameData().getList().size() > 0) {
                if (getView() != null && getView().isUserVisible()) {
                    getView().updateChaseState(true, getModel().isEditMode());
                }
                getModel().setHasData(true);
            } else {
                if (getView() != null && getView().isUserVisible()) {
                    getView().updateChaseState(false, getModel().isEditMode());
                }
                getModel().setHasData(false);
            }
        } catch (Exception e) {

        }

    }

    @Override
    protected void loadPage(int page) {
        int uid = 0;
        if (getModel().hasParams()) {
            uid = getParameters().getInt(Constants.EXTRA_UID, 0);
        }
        // Game type 2 requests mini games and 1 requests regular games; uid stays 0 without
        // params.
        AppServices.getGameService().fetchGamesByCategory(page, uid, getModel().isMiniMode() ? 2 : 1)
                .subscribe(new CollectionLoader<>(this));
        // Posts chase code 6 only from the visible list.
        if (getView() != null && getView().isUserVisible()) {
            EventBus2.post(new ChaseEvent(6));
        }
    }

    @Override
    public void deleteSelected() {
        // This call also refills selectedItems, which removeSelectedItems relies on after the
        // request succeeds.
        String gameIds = getModel().getSelectedIds();
        if (gameIds != null && gameIds.length() > 0) {
            AppServices.getGameService().deleteCollection(gameIds).subscribe(new ErrorHandlingObserver<String>() {
                @Override
                protected void onApiError(CodedException e) {
                    super.onApiError(e);
                }

                @Override
                public void onNext(String result) {
                    getModel().removeSelectedItems();
                    getView().notifyDataSetChanged();
                    EventBus2.post(new ChaseEvent(4));
                    List<CollectionItem> list = ((GameCollectingModel) getModel()).getData();
                    // Only a non-empty list with no game or mini-game rows left, such as just the
                    // divider, reaches the load-more or empty branch.
                    if (list != null && list.size() > 0) {
                        // 仍有游戏条目时无需处理空列表
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i) instanceof GameItem || list.get(i) instanceof MiniGameItemModel) {
                                return;
                            }
                        }
                        // If further pages exist, the next one is loaded instead of showing the
                        // empty screen.
                        if (getModel().hasMore()) {
                            loadMore();
                        } else {
                            getModel().setHasData(false);
                            getView().showEmpty();
                            getView().updateChaseState(false, getModel().isEditMode());
                        }
                    }


                }
            });
        }
    }

    @Override
    public void cancelEdit() {
        if (getModel().isEditMode()) {
            getModel().exitEditMode();
        }
    }

    @Override
    public void refreshEditState() {
        try {
            // Any exception, for example when no view is attached, is swallowed.
            getView().updateChaseState(getModel().hasData(), getModel().isEditMode());
        } catch (Exception e) {

        }
    }

    @Override
    protected void onRender() {
        super.onRender();
        // Refreshes the mini-game flag from the page parameters after the base render.
        getModel().loadMiniModeFlag();
    }

    @Override
    public void onRenderComplete() {
        super.onRenderComplete();
        getView().notifyDataSetChanged();
    }

    @Override
    public void onEvent(Event event) {
        // Event type 13 only triggers a redraw.
        if (event.getType() == 13) {
            getView().notifyDataSetChanged();
        }
    }

    public void onEvent(ChaseEvent event) {
        // Code 0 enters edit mode. editMode is true afterwards, so the edit event is always
        // tracked.
        if (event.getCode() == 0) {
            getModel().enterEditMode();
            if (getModel().isEditMode()) {
                // 收藏编辑删除
                Analytics.trackEvent("action_chase_collection_edit");
            }
            getView().notifyDataSetChanged();
        } else if (event.getCode() == -1) {
            getModel().exitEditMode();
            if (getModel().isEditMode()) {
                // 收藏编辑删除
                Analytics.trackEvent("action_chase_collection_edit");
            }

            getView().notifyDataSetChanged();
        } else if (event.getCode() == 1) {
            getModel().setAllSelected(true);
            getView().notifyDataSetChanged();
        } else if (event.getCode() == 2) {
            getModel().setAllSelected(false);
            getView().notifyDataSetChanged();
        } else if (event.getCode() == 3) {
            String gameIds = getModel().getSelectedIds();
            if (gameIds != null && gameIds.length() > 0) {
                getView().showDeleteConfirm();
            }
        } else if (event.getCode() == 5) {
            String gameIds = getModel().getSelectedIds();
            getView().setChaseDeletable(gameIds != null && gameIds.length() > 0);
            getView().setChaseAllChecked(getModel().isAllSelected());
        }
    }

    public void onEvent(FlagMarker event) {
        // Any flag change reloads the list from scratch.
        refresh();
    }
}
