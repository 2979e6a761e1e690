/*
 * Model for the chase presenter: broadcast items with the index currently shown, edit and
 * check-all flags, and whether the floating ad has loaded.
 */
package com.belvivia.shanyi.feature.main.chase;

import com.belvivia.arch.app.group.GroupModel;

import java.util.List;

public class ChaseState extends GroupModel<Void> {

    private List<ChaseItem> items;
    /**
     * Index into items of the entry in the strip, starting at 0; setItems does not reset it, so
     * readers range-check it against the list.
     */
    private int position;
    private boolean editMode = false;
    private boolean checkAll = false;
    //是否已加载过关注广告位
    private boolean loaded = false;

    public List<ChaseItem> getItems() {
        return items;
    }

    public int getPosition() {
        return position;
    }

    public boolean isCheckAll() {
        return checkAll;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setItems(List<ChaseItem> items) {
        this.items = items;
    }

    public void setCheckAll(boolean checkAll) {
        this.checkAll = checkAll;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
