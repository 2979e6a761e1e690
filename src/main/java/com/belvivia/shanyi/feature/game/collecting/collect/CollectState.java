/*
 * Holds the edit-mode, all-selected and tab-index flags for the collection screen;
 * CollectPresenter reads and writes the first two, and the model's data type is Void.
 */
package com.belvivia.shanyi.feature.game.collecting.collect;

import com.belvivia.arch.app.group.GroupModel;

public class CollectState extends GroupModel<Void> {
    private boolean editMode;
    private boolean allSelected;
    private int tabIndex;

    public int getTabIndex() {
        return tabIndex;
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
