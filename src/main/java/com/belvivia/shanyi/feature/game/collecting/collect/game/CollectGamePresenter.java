/*
 * Drives the collected-games tab. It loads pages from the game service and keeps the host's edit
 * control in step with whether the list has rows. It also runs selection and deletion from
 * ChaseEvent codes. onRender loads the arguments into the model, loadPage fetches, renderContent
 * sets the selectable flag, and deleteCollected removes the selected games on the server and then
 * reloads. A FlagMarker event triggers a fresh load.
 */
package com.belvivia.shanyi.feature.game.collecting.collect.game;

import android.text.TextUtils;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.game.flag.FlagMarker;
import com.belvivia.shanyi.feature.main.chase.ChaseEvent;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

public class CollectGamePresenter extends
        CollectionPresenter<CollectGameContract.CollectGameView, CollectGameModel, PageView> implements
        CollectGameContract.Presenter {

    public CollectGamePresenter() {
        // Marks the model as needing a signed-in user, matching the fragment's login-required
        // empty states.
        getModel().setNeedLogin(true);
    }

    @Override
    public void onLoginClick() {
        getRouter().requireLogin();
        // The analytics event is tracked after the login request, on every click.
        Analytics.trackEvent("action_chase_collection_login");
    }

    @Override
    public boolean isLoginPromptHidden() {
        // The login prompt is hidden exactly when a user is logged in.
        return AccountManager.getInstance().isLoggedIn();
    }

    @Override
    protected void renderContent() {
        // After the base rendering, records whether edit mode is possible. A non-empty list sets
        // selectable and, on the visible tab, shows the host's edit control; an empty list clears
        // both. refreshEditState later reuses this flag.
        super.renderContent();

        try {
            if (!getModel().isListEmpty()) {
                if (getView() != null && ((CollectGameContract.CollectGameView) getView()).isEditable()) {
                    ((CollectGameContract.CollectGameView) getView()).setSelectAllChecked(true);
                }
                // 设置为可选择模式
                getModel().setSelectable(true);

            } else {
                // 隐藏编辑按钮
                if (getView() != null && ((CollectGameContract.CollectGameView) getView()).isEditable()) {
                    ((CollectGameContract.CollectGameView) getView()).setSelectAllChecked(false);
                }
                // 设置为不可选择模式
                getModel().setSelectable(false);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void loadPage(int page) {
        // Requests the page with the owner uid and view type from loadArguments; CollectionLoader
        // hands the result back to this presenter.
        AppServices.getGameService().fetchGamesByCategory(page, getModel().getFilterType(), getModel().getViewType()).subscribe(new CollectionLoader<>
                (this));

        // Only the tab visible to the user posts ChaseEvent(6) and updates the host controls; this
        // presenter has no branch for code 6 itself.
        if (((CollectGameContract.CollectGameView) getView()).isEditable()) {
            EventBus2.post(new ChaseEvent(6));
            // 只在首次加载时更新编辑相关状态
            if (page == 1) {
                // On the first page only, edit visibility follows whether the model already holds
                // rows, and selectable is cleared until renderContent sets it again.
                try {
                    ((CollectGameContract.CollectGameView) getView()).setSelectAllChecked(!getModel().isListEmpty());
                    getModel().setSelectable(false);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void deleteCollected() {
        // The selection goes to the server as one string in a single request; a null or empty
        // value skips the call entirely.
        String ids = getModel().getSelectedIds();
        if (!TextUtils.isEmpty(ids)) {
            AppServices.getGameService().deleteCollection(ids).subscribe(new ErrorHandlingObserver<String>() {
                @Override
                protected void onApiError(CodedException error) {
                    ToastHelper.show(error.getMessage());
                }

                @Override
                public void onNext(String message) {
                    // On success the rows are removed locally and redrawn, then ChaseEvent(4) is
                    // posted and the server's message is shown.
                    getModel().deleteSelectedItems();
                    getView().notifyDataSetChanged();
                    EventBus2.post(new ChaseEvent(4));
                    ToastHelper.showMessage(message);
                    // 删除选中项后退出编辑模式
                    getModel().setSelectable(false);
                    // Leaves edit mode and hides the host control before reloadAll, so the control
                    // stays hidden until renderContent finds rows again.
                    getView().setSelectAllChecked(false);

                    reloadAll();
                }
            });
        }
    }

    @Override
    public void cancelEditing() {
        // 重置模型状态，确保退出编辑模式
        if (getModel().isSelectMode()) {
            // Called from the fragment on every visibility change; outside select mode nothing
            // changes.
            getModel().resetSelection();
        }
    }

    @Override
    public void refreshEditState() {
        try {
            // Restores the host's edit control from the selectable flag that renderContent and
            // loadPage maintain.
            getView().setSelectAllChecked(getModel().isSelectable());
        } catch (Exception e) {
        }
    }

    @Override
    protected void onRender() {
        super.onRender();

        // Fills the model's mini flag and owner uid after the base render step; loadPage reads
        // both.
        getModel().loadArguments();
    }

    /**
     * Dispatches host commands by code. 0 toggles select mode, -1 clears it, and 1 and 2 check or
     * uncheck every row, each followed by a redraw. 3 opens the confirmation only when something
     * is selected, and 5 updates the delete and select-all controls. Codes 4 and 6, which this
     * class posts, match no branch.
     */
    public void onEvent(ChaseEvent event) {
        if (event.getCode() == 0) {
            getModel().toggleSelectMode();
            getView().notifyDataSetChanged();
        } else if (event.getCode() == -1) {
            getModel().resetSelection();
            getView().notifyDataSetChanged();
        } else if (event.getCode() == 1) {
            getModel().setAllItemsChecked(true);
            getView().notifyDataSetChanged();
        } else if (event.getCode() == 2) {
            getModel().setAllItemsChecked(false);
            getView().notifyDataSetChanged();
        } else if (event.getCode() == 3) {
            String selectedIds = getModel().getSelectedIds();
            if (selectedIds != null && selectedIds.length() > 0) {
                getView().showDeleteConfirm();
            }
        } else if (event.getCode() == 5) {
            String selectedIds = getModel().getSelectedIds();
            // Delete is enabled for any non-null, non-empty selection; select-all mirrors whether
            // every row is selected.
            getView().setDeleteEnabled(selectedIds != null && selectedIds.length() > 0);
            getView().setSelectAllEnabled(getModel().isAllSelected());
        }
    }

    public void onEvent(FlagMarker event) {
        // Any FlagMarker reloads the data, whatever the event holds.
        onDataLoad();
    }

}
