/*
 * Drives the lite-game collection page. loadPage requests a page with the model's source id and
 * mode, renderContent decides whether the host's edit bar is offered, and ChaseEvent codes from
 * the host switch edit mode, check state and deletion. Deletion first asks for confirmation
 * through the view, then sends the selected ids. On a response it removes the rows locally and
 * reloads only if no game row is left. Every selection read goes through getSelectedIds, which
 * rebuilds the model's selection from the rows' checked flags.
 */
package com.belvivia.shanyi.feature.lite.page.collect;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.game.LiteGame;
import com.belvivia.shanyi.feature.lite.horizontalitem.LiteReadHorModel;
import com.belvivia.shanyi.feature.main.chase.ChaseEvent;
import com.belvivia.shanyi.feature.user.level.ExpReward;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.route.PageView;

import java.util.List;

public class LiteCollectPagePresenter
        extends
        CollectionPresenter<LiteCollectPageContract.LiteCollectPageView, LiteCollectModel, PageView>
        implements LiteCollectPageContract.Presenter {

    @Override
    public void onLoadMore() {
        // The load-more action opens the lite category page through the router instead of fetching
        // another page.
        getRouter().openLiteCategory();
    }

    @Override
    public boolean isLoginPromptHidden() {
        return AccountManager.getInstance().isLoggedIn();
    }

    @Override
    protected void renderContent() {
        super.renderContent();
        PagedList<LiteGame> list = getModel().getLoadedData();
        try {
            // The bar is offered only for a non-empty list whose type is not 2. The result is
            // stored in the model so refreshEditState can apply it again when the page becomes
            // visible; the view is updated only while the page is visible.
            if (list != null && list.getList() != null
                    && list.getList().size() > 0 && list.getType() != 2) {
                if (getView() != null && getView().isPageVisible()) {
                    getView().updateEditBar(true, getModel().isEditing());
                }
                getModel().setEmptyTipShown(true);
            } else {
                if (getView() != null && getView().isPageVisible()) {
                    getView().updateEditBar(false, getModel().isEditing());
                }
                getModel().setEmptyTipShown(false);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void loadPage(int page) {
        AppServices.getGameService()
                .fetchCollectedLiteGames(page, getModel().getSourceId(),
                        getModel().getMode()).subscribe(new CollectionLoader<>(this));
        // Event code 6 is posted only from the visible page, after the request has been started.
        if (getView() != null && getView().isPageVisible()) {
            EventBus2.post(new ChaseEvent(6));
        }
    }

    @Override
    public void deleteSelected() {
        // Besides returning the ids, this refills the model's selection, which removeSelectedItems
        // uses in onNext.
        String ids = getModel().getSelectedIds();
        if (ids != null && ids.length() > 0) {
            // The ids go out as one comma-separated string such as "7,9", with 2 as the second
            // argument; nothing is sent when no row is checked.
            AppServices.getGameService()
                    .fetchUserLevel(ids, 2)
                    .subscribe(new ErrorHandlingObserver<ExpReward>() {

                        @Override
                        protected void onApiError(CodedException e) {
                            super.onApiError(e);
                        }

                        @Override
                        public void onNext(ExpReward expReward) {
                            getModel().removeSelectedItems();
                            getView().notifyDataSetChanged();
                            EventBus2.post(new ChaseEvent(4));

                            // One remaining game row is enough to keep the current list. Only when
                            // none is left is the flag cleared and the whole list reloaded.
                            List<CollectionItem> origins = getModel().getData();
                            if (origins != null && origins.size() > 0) {
                                for (CollectionItem item : origins) {
                                    // 仍有条目，直接返回
                                    if (item instanceof LiteReadHorModel) {
                                        return;
                                    }
                                }
                            }
                            // 已无条目，重新加载
                            getModel().setEmptyTipShown(false);
                            reloadAll();
                        }
                    });
        }
    }

    @Override
    public void exitEditMode() {
        // Guarded so the rows are touched only when edit mode is actually on.
        if (getModel().isEditing()) {
            getModel().exitEditMode();
        }
    }

    @Override
    public void refreshEditState() {
        try {
            getView().updateEditBar(getModel().isEmptyTipShown(), getModel().isEditing());
        } catch (Exception e) {
        }
    }

    @Override
    protected void onRender() {
        super.onRender();
        // Reads sourceId and mode from the page arguments after the superclass render step.
        getModel().loadArguments();
    }

    @Override
    public void onRenderComplete() {
        super.onRenderComplete();
        getView().notifyDataSetChanged();
    }

    @Override
    public void onEvent(Event event) {
        // Type 13 only redraws the rows, while type 25 reloads the whole list.
        if (event.getType() == 13) {
            getView().notifyDataSetChanged();
        } else if (event.getType() == 25) {
            reloadAll();
        }
    }

    public void onEvent(ChaseEvent event) {
        if (event.getCode() == 0) {
            getModel().enterEditMode();
            getView().notifyDataSetChanged();
            Analytics.trackEvent("action_chase_lately_edit");
        } else if (event.getCode() == -1) {
            getModel().exitEditMode();
            getView().notifyDataSetChanged();
        } else if (event.getCode() == 1) {
            LiteCollectModel.setAllItemsChecked(getModel(), true);
            getView().notifyDataSetChanged();
        } else if (event.getCode() == 2) {
            LiteCollectModel.setAllItemsChecked(getModel(), false);
            getView().notifyDataSetChanged();
        } else if (event.getCode() == 3) {
            String ids = getModel().getSelectedIds();
            if (ids != null && ids.length() > 0) {
                getView().showDeleteConfirm();
            }
        } else if (event.getCode() == 5) {
            // Code 5 rebuilds the selection first, so the delete button and the select-all state
            // below both reflect the rows' current checked flags.
            String ids = getModel().getSelectedIds();
            getView().setDeleteEnabled((ids != null && ids.length() > 0));
            getView().setAllChecked(LiteCollectModel.isAllSelected(getModel().getData(), getModel().getSelectedItems()));
        }
    }

}
