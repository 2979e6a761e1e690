/*
 * Coordinates the appointment list screen. It loads pages from the account service into
 * AppointmentModel and keeps the fragment's edit popup, check-all and delete states in step with
 * the model. It cancels checked appointments through the information service. Select-all and
 * delete requests are posted as ChaseEvents and take effect only when onEvent receives them.
 * Toggling edit mode and single-row checks act directly on the model and view.
 */
package com.belvivia.shanyi.feature.user.appointment;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.main.chase.ChaseEvent;
import com.belvivia.shanyi.feature.user.appointment.item.AppointmentItemModel;
import com.belvivia.shanyi.route.PageView;

import java.util.List;

/**
 * ChaseEvent codes drive the edit toolbar and are handled in onEvent: 1 checks all, 2 clears all,
 * 3 asks to delete, 4 follows a delete, 5 refreshes delete state, 6 clears check-all.
 */
public class MyAppointmentPresenter
        extends
        CollectionPresenter<MyAppointmentContract.View2, AppointmentModel, PageView>
        implements MyAppointmentContract.Presenter {

    /**
     * One key is used both to show the progress dialog and to dismiss it, so the request's outcome
     * closes the right dialog.
     */
    private final String deleteDoingKey;

    public MyAppointmentPresenter() {
        // The list shows no footer and has no refresh.
        getModel().setFooterVisible(false);
        getModel().setRefreshEnabled(false);
        deleteDoingKey = "delete_appointment_doing";
    }

    @Override
    public void onItemChecked(CollectionItem item, boolean isChecked) {
        if (isChecked) {
            getModel().addCheckedItem(item);
        } else {
            getModel().removeCheckedItem(item);
        }
        // For example, on a page of 3, checking the third row makes the count 3, which equals
        // pageSize, so check-all turns on. Unchecking any row turns it off again.
        if (getModel().isAllSelected()) {
            getView().setCheckAllState(true);
        } else {
            getView().setCheckAllState(false);
        }
    }

    @Override
    protected void renderContent() {
        super.renderContent();
        // The edit button appears only once content has rendered. deleteSelected hides it again
        // when no appointment rows remain.
        getView().setEditButtonVisible(true);
    }

    @Override
    public void toggleEditMode() {
        getModel().toggleEditMode();
        // Edit mode follows the model's editMode flag after the toggle. The popup's delete state
        // is reset on every toggle.
        getView().setEditMode(getModel().isEditMode());
        // Any check state shown before the toggle is dropped, so delete starts disabled.
        getView().setDeleteState(false);
        if (getModel().isEditMode()) {
            // On entering edit mode this always passes false, clearing check-all state and the
            // allChecked flag.
            getView().setCheckAllState(!getModel().isEditMode());
        }
        // Redraws the rows so their new checkable and checked flags show.
        getView().notifyDataSetChanged();
    }

    @Override
    public void setAllChecked(boolean allChecked) {
        getModel().setAllChecked(allChecked);
    }

    @Override
    protected void loadPage(int page) {
        // Each loaded page goes to a CollectionLoader bound to this presenter.
        AppServices.getAccountService().getAppointments(page)
                .subscribe(new CollectionLoader<>(this));
    }

    @Override
    public void toggleAllChecked() {

        boolean allChecked = getModel().isAllChecked();
        // setCheckAllState already writes !allChecked into the model through setAllChecked. The
        // next line sets the same value again.
        getView().setCheckAllState(!allChecked);
        getModel().setAllChecked(!allChecked);

        // allChecked holds the value from before the toggle. False posts code 1 to check every
        // row, and true posts code 2 to clear them.
        if (!allChecked) {
            EventBus2.post(new ChaseEvent(1));
        } else {

            EventBus2.post(new ChaseEvent(2));
        }
    }

    @Override
    public void deleteSelected() {

        // getCheckedIds also rebuilds checkedItems, and onNext relies on that list to remove
        // exactly the rows whose game ids were sent.
        String ids = getModel().getCheckedIds();

        // With nothing checked, no request is sent and no dialog is shown.
        if (!StringUtils2.isEmpty(ids)) {

            getRouter().showDoingDialog(deleteDoingKey);

            AppServices.getInformationService().cancelAppointments(ids).subscribe(new ErrorHandlingObserver<String>() {

                @Override
                protected void onApiError(CodedException exception) {
                    // On an API error the progress dialog closes and a toast shows the error
                    // message. The rows and edit mode stay unchanged.
                    getRouter().dismissFragment(deleteDoingKey);
                    ToastHelper.showMessage(exception.getMessage());
                }

                @Override
                public void onNext(String e) {

                    getRouter().dismissFragment(deleteDoingKey);
                    getModel().removeCheckedFromData();
                    getView().notifyDataSetChanged();
                    // Code 4 makes onEvent clear allChecked and toggle edit mode.
                    EventBus2.post(new ChaseEvent(4));

                    List<CollectionItem> itemList = getModel().getData();

                    // Divider and bottom items remain after a removal, so only a surviving
                    // AppointmentItemModel counts as content.
                    if (itemList != null && itemList.size() > 0) {
                        boolean containItemModel = false;
                        for (int i = 0; i < itemList.size(); i++) {
                            CollectionItem item = itemList.get(i);
                            if (item instanceof AppointmentItemModel) {
                                containItemModel = true;
                                break;
                            }
                        }

                        if (!containItemModel) {
                            // Only the flag is cleared here. The empty view then replaces the list
                            // and the edit button is hidden.
                            getModel().setEditMode(false);

                            getView().showEmpty();
                            getView().setEditButtonVisible(false);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void requestDelete() {
        // Selection is not checked here. The code 3 branch of onEvent shows the confirm dialog
        // only when at least one id is checked.
        EventBus2.post(new ChaseEvent(3));
    }

    /**
     * Code 5 turns the delete state on when at least one row is checked, and syncs check-all with
     * the allChecked flag.
     */
    public void onEvent(ChaseEvent event) {

        if (event.getCode() == 4) {
            getModel().setAllChecked(false);
            // Because delete is offered only from the edit popup, edit mode is on here. Toggling
            // it off dismisses the popup and clears every row's check.
            toggleEditMode();
        } else if (event.getCode() == 6) {

            getModel().setAllChecked(false);
            getView().setCheckAllState(false);

        } else if (event.getCode() == 1) {
            // 全选
            getModel().setAllItemsChecked(true);
            getView().notifyDataSetChanged();
        } else if (event.getCode() == 2) {
            // 取消全选
            getModel().setAllItemsChecked(false);
            getView().notifyDataSetChanged();
        } else if (event.getCode() == 3) {

            // Also rebuilds checkedItems from the rows' flags before the confirm dialog is shown.
            String ids = getModel().getCheckedIds();
            if (ids != null && ids.length() > 0) {
                getView().showDeleteConfirm();
            }
        } else if (event.getCode() == 5) {

            String ids = getModel().getCheckedIds();

            // An empty id string disables delete. For example, "12" enables it.
            getView().setDeleteState(ids != null && ids.length() > 0);
            getView().setCheckAllState(getModel().isAllChecked());
        }

    }

}
