/*
 * Drives a paged, selectable list of game records with an edit mode for deleting entries. Pages
 * come from the game service, and once a page loads the presenter decides whether editing is
 * offered. ChaseEvent messages toggle edit mode, select or clear all, ask for delete confirmation
 * and refresh the button states. Deletion sends the selected ids, removes them on success, and
 * makes the list non-editable and reloads it when no game item remains.
 */
package com.belvivia.shanyi.feature.game.record;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.collection.PageLoadObserver;
import com.belvivia.arch.event.AppEvent;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.rx.ApiError;
import com.belvivia.arch.rx.SimpleObserver;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.feature.app.PageResult;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.item.GameItemModel;
import com.belvivia.shanyi.feature.main.chase.ChaseEvent;

import java.util.List;

public class GameRecordPresenter extends CollectionPresenter<GameRecordContract.View2, GameRecordModel,
        PageView> implements GameRecordContract.Presenter {

    public GameRecordPresenter() {
        // List type and selectability are set on the model in the constructor, so they hold before
        // the first page is requested.
        getModel().setListType(2);
        getModel().setSelectable(true);
    }

    @Override
    protected void loadPage(int page) {
        // Results go to a PageLoadObserver bound to this presenter; the view checks below run as
        // soon as the request is issued, not after it completes.
        AppServices.getGameService().fetchGamesByOrder(page, 1).subscribe(new PageLoadObserver(this));
        try {
            if (getView().isViewActive()) {
                EventBus2.post(new ChaseEvent(6));

                // On the first page editing is switched off until onPageLoaded sees whether the
                // new result has items.
                if (page == 1) {
                    getView().setEditState(false, getModel().isEditMode());
                    getModel().setEditable(false);
                }
            }
        } catch (ClassCastException e) {

        }
    }

    @Override
    protected void onPageLoaded() {
        super.onPageLoaded();
        PageResult<Game> pageResult = getModel().getPageResult();
        try {
            // An absent result, a null or empty item list, or state 2 all count as nothing to
            // edit; for example, a page with zero items hides the edit control and marks the model
            // non-editable.
            if (pageResult == null || pageResult.getItems() == null
                    || pageResult.getItems().size() <= 0
                    || pageResult.getState() == 2) {
                if (getView() != null && getView().isViewActive()) {
                    getView().setEditState(false, getModel().isEditMode());
                }
                getModel().setEditable(false);
            } else {
                if (getView() != null && getView().isViewActive()) {
                    getView().setEditState(true, getModel().isEditMode());
                }
                getModel().setEditable(true);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onShow() {
        super.onShow();
        getView().notifyDataChanged();
    }

    @Override
    public void onEvent(AppEvent event) {
        if (event.getType() == 13) {
            getView().notifyDataChanged();
        }
    }

    public void onEvent(ChaseEvent event) {
        // Types 0, 1 and 2 change model state and then redraw; types 3 and 5 only read the
        // selection.
        if (event.getType() == 0) {
            getModel().toggleEditMode();
            getView().notifyDataChanged();
            if (getModel().isEditMode()) {
                Analytics.track("action_chase_lately_edit");
            }
        } else if (event.getType() == 1) {
            GameRecordModel.setAllSelected(getModel(), true);
            getView().notifyDataChanged();
        } else if (event.getType() == 2) {
            GameRecordModel.setAllSelected(getModel(), false);
            getView().notifyDataChanged();
        } else if (event.getType() == 3) {
            String selectedIds = getModel().getSelectedIds();
            if (null != selectedIds && selectedIds.length() > 0)
                getView().showDeleteConfirm();
        } else if (event.getType() == 5) {
            // Delete is enabled only for a non-empty selected-id string, and the select-all
            // control follows GameRecordModel.isAllSelected over the items and the selected count.
            String selectedIds = getModel().getSelectedIds();
            getView().setDeleteEnabled(null != selectedIds && selectedIds.length() > 0);
            getView().setSelectAllEnabled(GameRecordModel.isAllSelected(getModel().getItems(), getModel().getSelectedCount()));
        }
    }

    @Override
    public void deleteSelected() {
        String selectedIds = getModel().getSelectedIds();
        if (null != selectedIds && selectedIds.length() > 0) {
            // Only the success path changes the model; on failure the selection and the list stay
            // as they were.
            AppServices.getGameService().fetchSignature(selectedIds, 1).subscribe(new SimpleObserver<String>() {
                @Override
                public void onNext(String message) {
                    getModel().removeSelected();
                    getView().notifyDataChanged();
                    EventBus2.post(new ChaseEvent(4));
                    // 检查有无游戏项，若无则置为不可编辑状态
                    List<CollectionItem> items = getModel().getItems();

                    // Any remaining GameItemModel ends the callback early with editing kept; only
                    // a null list or one with no game item makes the model non-editable and
                    // reloads through refresh().
                    for (int i = 0; items != null && i < items.size(); i++) {
                        if (items.get(i) instanceof GameItemModel) {
                            return;
                        }
                    }
                    getModel().setEditable(false);
                    refresh();
                }

                @Override
                protected void onFailure(ApiError error) {
                    super.onFailure(error);
                }
            });
        }
    }

    @Override
    public void exitEditMode() {
        if (getModel().isEditMode()) {
            getModel().closeEditMode();
        }
    }

    @Override
    public void refreshEditState() {
        try {
            // Re-applies the model's editable and edit-mode flags to the view without reloading.
            getView().setEditState(getModel().isEditable(), getModel().isEditMode());
        } catch (Exception e) {

        }
    }
}
