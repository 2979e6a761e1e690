/*
 * Keeps the screen's edit and select-all flags in CollectState, mirrors them to the view and
 * broadcasts each action to the tabs as a ChaseEvent. The codes it sends are 0 when edit mode
 * turns on, -1 when it turns off, 1 when select-all turns on, 2 when it turns off and 3 for
 * delete.
 */
package com.belvivia.shanyi.feature.game.collecting.collect;

import com.belvivia.arch.app.group.GroupPresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.shanyi.feature.main.chase.ChaseEvent;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

public class CollectPresenter extends GroupPresenter<CollectContract.View2, CollectState, PageView>
        implements CollectContract.Presenter {

    /**
     * Runs on every page change so a newly shown tab never starts in edit mode; the view's
     * setDeleteEnabled(false) clears allSelected once more through onSelectAllChanged.
     */
    private void resetEditState() {
        getModel().setEditMode(false);
        getModel().setAllSelected(false);
        getView().setEditing(false);
        getView().setDeleteEnabled(false);
        getView().setSelectAllChecked(false);
    }

    @Override
    public void onEditClick() {
        // Flips the mode. Entering edit mode also disables delete, since the argument here is
        // always false inside the branch. Both directions clear select-all.
        getModel().setEditMode(!getModel().isEditMode());
        getView().setEditing(getModel().isEditMode());
        getModel().setAllSelected(false);
        getView().setSelectAllChecked(false);
        if (getModel().isEditMode()) {
            getView().setDeleteEnabled(!getModel().isEditMode());
        }
        EventBus2.post(new ChaseEvent(getModel().isEditMode() ? 0 : -1));
    }

    @Override
    public void onSelectAllChanged(boolean checked) {
        getModel().setAllSelected(checked);
    }

    @Override
    public void onSelectAllClick() {
        boolean allSelected = getModel().isAllSelected();
        // Example: with allSelected false, delete is enabled, the model becomes true and code 1 is
        // sent; a second click reverses all of this and sends code 2.
        getView().setDeleteEnabled(!allSelected);
        getModel().setAllSelected(!allSelected);
        if (!allSelected) {
            EventBus2.post(new ChaseEvent(1));
        } else {
            EventBus2.post(new ChaseEvent(2));
        }
    }

    @Override
    public void onPageSelected(int position) {
        resetEditState();
        Analytics.trackEvent(position == 0 ? "action_collection_tab_works" : "action_collection_tab_topic");
    }

    @Override
    public void onDeleteClick() {
        EventBus2.post(new ChaseEvent(3));
    }

    public void onEvent(ChaseEvent event) {
        // Code 4 clears select-all and then flips edit mode the same way an edit click does; code
        // 6 clears select-all and disables delete. All other codes are ignored.
        if (event.getCode() == 4) {
            getModel().setAllSelected(false);
            onEditClick();
        } else if (event.getCode() == 6) {
            getModel().setAllSelected(false);
            getView().setDeleteEnabled(false);
        }
    }
}
