/*
 * Drives the record page: it loads pages of ordinary or mini-game records, decides after each
 * render whether the page has content, and reacts to ChaseEvent codes from the host to enter or
 * leave edit mode, check or uncheck all rows, ask for delete confirmation and report selection
 * state. Deletion sends the comma-joined ids to the game service and, when the call succeeds,
 * removes rows locally, reloading everything when no record rows remain. In both service calls 2
 * selects mini games and 1 ordinary games.
 */
package com.belvivia.shanyi.feature.game.record;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.item.GameItem;
import com.belvivia.shanyi.feature.game.mini.ckitem.MiniGameCKItemModel;
import com.belvivia.shanyi.feature.main.chase.ChaseEvent;
import com.belvivia.shanyi.route.PageView;

import java.util.List;

public class GameRecordPagePresenter extends CollectionPresenter<GameRecordPageContract.View2, GameRecordCollection, PageView>
        implements GameRecordPageContract.Presenter {

    @Override
    protected void renderContent() {
        super.renderContent();
        // hasContent is true only for a non-empty list whose type is not STATUS_EMPTY; the host is
        // told only while this page is visible, but the model flag is updated either way.
        PagedList<Game> pagedList = getModel().getGameData();
        try {
            if (pagedList != null && pagedList.getList() != null && pagedList.getList().size() > 0 &&
                    pagedList.getType() != GameRecordCollection.STATUS_EMPTY) {
                if (getView() != null && getView().isVisibleToUser()) {
                    getView().updateChaseState(true, getModel().isEditing());
                }
                getModel().setHasContent(true);
            } else {
                if (getView() != null && getView().isVisibleToUser()) {
                    getView().updateChaseState(false, getModel().isEditing());
                }
                getModel().setHasContent(false);
            }
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    protected void loadPage(int page) {
        // isMini picks the service's game type argument, 2 for mini games and 1 otherwise.
        AppServices.getGameService()
                .fetchGamesByOrder(page, getModel().isMini() ? 2 : 1)
                .subscribe(new CollectionLoader<>(this));
        if (getView() != null && getView().isVisibleToUser()) {
            EventBus2.post(new ChaseEvent(6));
        }
    }

    @Override
    public void deleteSelected() {
        // getSelectedIds also rebuilds selectedItems, which removeSelected relies on in the
        // success callback; with nothing checked no request is sent.
        String selectedIds = getModel().getSelectedIds();
        if (selectedIds != null && selectedIds.length() > 0) {
            AppServices
                    .getGameService()
                    .fetchSignature(selectedIds, getModel().isMini() ? 2 : 1)
                    .subscribe(new ErrorHandlingObserver<String>() {

                        @Override
                        protected void onApiError(CodedException exception) {
                            super.onApiError(exception);
                        }

                        @Override
                        public void onNext(String object) {
                            // Rows are removed locally instead of reloading, and ChaseEvent 4 is
                            // posted to the host.
                            getModel().removeSelected();
                            getView().notifyDataSetChanged();
                            EventBus2.post(new ChaseEvent(4));
                            List<CollectionItem> datas = getModel().getData();
                            if (datas != null && datas.size() > 0) {
                                // Returns as soon as a GameItem or MiniGameCKItemModel row
                                // remains; otherwise, including an empty list, hasContent is
                                // cleared and the whole list reloads.
                                for (CollectionItem item : datas) {
                                    if (item instanceof GameItem || item instanceof MiniGameCKItemModel) {
                                        return;
                                    }
                                }
                            }
                            getModel().setHasContent(false);
                            reloadAll();
                        }
                    });
        }
    }

    @Override
    public void cancelEdit() {
        // Guarded so a page not in edit mode keeps its row checks, since exitEdit clears every
        // check.
        if (getModel().isEditing()) {
            getModel().exitEdit();
        }
    }

    @Override
    public void refreshViewState() {
        //根据是否有记录游戏及编辑状态更新视图
        try {
            getView().updateChaseState(getModel().isHasContent(), getModel().isEditing());
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    protected void onRender() {
        super.onRender();
        // Reloads the mini flag from params after the base render step, so isMini follows the page
        // params.
        getModel().loadMiniFlag();
    }

    @Override
    public void onRenderComplete() {
        super.onRenderComplete();
        getView().notifyDataSetChanged();
    }

    @Override
    public void onEvent(Event event) {
        // Only event type 13 triggers a redraw; other types are ignored.
        if (event.getType() == 13) {
            getView().notifyDataSetChanged();
        }
    }

    public void onEvent(ChaseEvent event) {
        // Codes: 0 enters edit mode, -1 leaves it, 1 and 2 check or uncheck every selectable row,
        // 3 asks for delete confirmation when any row is checked, and 5 reports whether delete is
        // possible and whether all rows are selected; other codes do nothing.
        if (event.getCode() == 0) {
            getModel().enterEdit();
            getView().notifyDataSetChanged();
            Analytics.trackEvent("action_chase_lately_edit");
        } else if (event.getCode() == -1) {
            getModel().exitEdit();
            getView().notifyDataSetChanged();
        } else if (event.getCode() == 1) {
            GameRecordCollection.setItemsSelected(getModel(), true);
            getView().notifyDataSetChanged();
        } else if (event.getCode() == 2) {
            GameRecordCollection.setItemsSelected(getModel(), false);
            getView().notifyDataSetChanged();
        } else if (event.getCode() == 3) {
            // getSelectedIds refreshes selectedItems here, and deleteSelected rebuilds it again
            // after confirmation.
            String selectedIds = getModel().getSelectedIds();
            if (selectedIds != null && selectedIds.length() > 0) {
                getView().showDeleteDialog();
            }
        } else if (event.getCode() == 5) {
            String selectedIds = getModel().getSelectedIds();
            getView().setDeletable((selectedIds != null && selectedIds.length() > 0));
            // isAllSelected uses the selectedItems that getSelectedIds just rebuilt, so that call
            // has to come first.
            getView().setAllChecked(
                    GameRecordCollection.isAllSelected(getModel().getData(), getModel().getSelectedItems()));
        }
    }
}
