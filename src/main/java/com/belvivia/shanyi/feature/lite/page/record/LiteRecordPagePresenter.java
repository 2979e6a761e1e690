/*
 * Presenter for the lite reading record: it skips loading when no user is logged in, loads pages
 * of records, and after each render works out whether there is content and tells a visible view.
 * ChaseEvent codes from the host drive edit mode, check-all, selection checks and deletion. A
 * delete is confirmed by the view, sent to fetchFlag, and the rows are removed on success. The
 * content and edit flags live in the model, so updateState can push them again when the tab
 * becomes visible.
 */
package com.belvivia.shanyi.feature.lite.page.record;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.game.LiteGame;
import com.belvivia.shanyi.feature.lite.horizontalitem.LiteReadHorModel;
import com.belvivia.shanyi.feature.main.chase.ChaseEvent;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

import java.util.List;

public class LiteRecordPagePresenter extends CollectionPresenter<LiteRecordPageContract.View2, LiteRecordPageModel, PageView>
        implements LiteRecordPageContract.Presenter {
    @Override
    protected void onDataLoad() {
        // A logged-out user gets the empty state, and the spinner is stopped here because no load
        // starts that would stop it.
        if (!AccountManager.getInstance().isLoggedIn()) {
            getView().showEmpty();
            // 取消掉loading菊花
            getView().setRefreshing(false);
        } else {
            super.onDataLoad();
        }
    }

    @Override
    protected void renderContent() {
        super.renderContent();
        PagedList<LiteGame> list = getModel().getResource();
        try {
            // A null, empty or type-2 response counts as no content; the flag is saved either way,
            // but the host is told only when this tab is visible.
            if (list == null || list.getList() == null || list.getList().size() <= 0 || list.getType() == 2) {
                if (getView() != null && getView().isUserVisible()) {
                    getView().setChaseState(false, getModel().getEditMode());
                }
                getModel().setHasContent(false);
            } else {
                if (getView() != null && getView().isUserVisible()) {
                    getView().setChaseState(true, getModel().getEditMode());
                }
                getModel().setHasContent(true);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void loadPage(int page) {
        AppServices.getGameService().fetchLiteGameByTag(page).subscribe(new CollectionLoader<>(this));
        // After the request starts, a visible tab posts ChaseEvent 6 to the bus.
        if (getView() != null && getView().isUserVisible()) {
            EventBus2.post(new ChaseEvent(6));
        }
    }


    @Override
    public void deleteSelected() {
        // The ids come from the rows checked now; with none checked, nothing is sent.
        String ids = getModel().buildSelectedIds();
        if (ids == null || ids.length() <= 0) {
            return;
        }
        AppServices.getGameService().fetchFlag(ids).subscribe(new ErrorHandlingObserver<String>() {
            @Override
            protected void onApiError(CodedException e) {
                super.onApiError(e);
            }

            @Override
            public void onNext(String s) {
                // Rows leave the model only after the request succeeds; API errors go to the base
                // observer and the list stays unchanged.
                getModel().removeSelected();
                getView().notifyDataSetChanged();
                EventBus2.post(new ChaseEvent(4));
                List<CollectionItem> items = getModel().getData();
                // If no horizontal row is left, for example only a header and a divider remain,
                // the content flag is cleared and the whole list is reloaded.
                boolean hasLiteItem = false;
                if (items != null && items.size() > 0) {
                    for (CollectionItem item : items) {
                        if (item instanceof LiteReadHorModel) {
                            hasLiteItem = true;
                            break;
                        }
                    }
                }
                if (!hasLiteItem) {
                    getModel().setHasContent(false);
                    reloadAll();
                }
            }
        });
    }

    @Override
    public void exitEditMode() {
        // The row loop runs only when edit mode is on.
        if (getModel().getEditMode()) {
            getModel().exitEditMode();
        }
    }

    @Override
    public void updateState() {
        try {
            // Sends again the flags saved by renderContent and the edit handlers; any exception is
            // ignored.
            getView().setChaseState(getModel().getHasContent(), getModel().getEditMode());
        } catch (Exception e) {
        }
    }

    @Override
    public void onRenderComplete() {
        super.onRenderComplete();
        getView().notifyDataSetChanged();
    }

    @Override
    public void onEvent(Event event) {
        // Event type 13 only redraws the rows, and type 25 reloads the whole list.
        if (event.getType() == 13) {
            getView().notifyDataSetChanged();
        } else if (event.getType() == 25) {
            reloadAll();
        }
    }

    /**
     * Codes from the host: 0 enters edit mode and logs an analytics event, -1 leaves it, 1 and 2
     * check or uncheck all rows, 3 asks for confirmation only when something is checked, and 5
     * rebuilds the selection and reports whether any rows and all rows are checked. Other codes
     * are ignored.
     */
    public void onEvent(ChaseEvent event) {
        if (event.getCode() == 0) {
            getModel().enterEditMode();
            getView().notifyDataSetChanged();
            Analytics.trackEvent("action_chase_lately_edit");
        } else if (event.getCode() == -1) {
            getModel().exitEditMode();
            getView().notifyDataSetChanged();
        } else if (event.getCode() == 1) {
            LiteRecordPageModel.setAllChecked(getModel(), true);
            getView().notifyDataSetChanged();
        } else if (event.getCode() == 2) {
            LiteRecordPageModel.setAllChecked(getModel(), false);
            getView().notifyDataSetChanged();
        } else if (event.getCode() == 3) {
            String ids = getModel().buildSelectedIds();
            if (ids != null && ids.length() > 0) {
                getView().confirmDelete();
            }
        } else if (event.getCode() == 5) {
            String ids = getModel().buildSelectedIds();
            getView().setChaseDeletable(ids != null && ids.length() > 0);
            // buildSelectedIds has just refilled the selection, so the count compared here matches
            // the current checks.
            getView().setChaseAllChecked(LiteRecordPageModel.isAllSelected(getModel().getData(), getModel().getSelectedItems()));
        }
    }
}
