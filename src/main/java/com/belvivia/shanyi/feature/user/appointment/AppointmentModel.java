/*
 * Turns each page of appointments into list rows and tracks which rows are checked in edit mode.
 * bindData adds an AppointmentItemModel and a divider for each appointment, then one bottom item.
 * It also records the page size and starts a new checked list. Single checks go through
 * addCheckedItem and removeCheckedItem. getCheckedIds rebuilds checkedItems from the rows' own
 * flags, and removeCheckedFromData later drops exactly those rows. isAllSelected compares the
 * checked count with the size of the last bound page.
 */
package com.belvivia.shanyi.feature.user.appointment;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.item.bottom.BottomViewItem;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.user.appointment.item.AppointmentItemModel;
import com.belvivia.arch.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * editMode is flipped by toggleEditMode and decides whether rows are checkable. allChecked is set
 * through the presenter's toggleAllChecked and setAllChecked.
 */
public class AppointmentModel extends
        CollectionModel<PagedList<Appointment>> {

    private boolean editMode = false;
    private boolean allChecked = false;

    /**
     * Null until bindData or resetChecked runs. While it is null, adding and removing single rows
     * does nothing.
     */
    private List<CollectionItem> checkedItems;

    /**
     * Counts appointments, not list items. A page of 3 appointments gives pageSize 3 but 7 items:
     * 3 rows, 3 dividers and 1 bottom item.
     */
    private int pageSize = 0;

    public void addCheckedItem(CollectionItem item) {
        // Duplicates are skipped so the size counts distinct rows, which the size comparison in
        // isAllSelected relies on.
        if (null != checkedItems && !checkedItems.contains(item)) {
            checkedItems.add(item);
        }
    }

    /**
     * Leaves checkedItems non-null and empty, so getCheckedIds can add to it without a null check.
     */
    public void resetChecked() {

        if (checkedItems == null) {
            checkedItems = new ArrayList<>();
        }
        if (checkedItems.size() > 0) {
            checkedItems.clear();
        }
    }

    public void removeCheckedFromData() {

        if (null != checkedItems && checkedItems.size() > 0) {
            for (int i = 0; i < checkedItems.size(); i++) {
                // Rows are removed by matching the stored item objects. The list is then cleared
                // so the next selection starts empty.
                getData().remove(checkedItems.get(i));
            }
            checkedItems.clear();
        }
    }

    public void uncheckAll() {
        // editMode is cleared before the null check, so edit mode ends even when there is no data.
        editMode = false;

        List<CollectionItem> itemModel = getData();
        if (itemModel == null) {
            return;
        }
        for (int i = 0; i < itemModel.size(); i++) {
            if (itemModel.get(i) instanceof AppointmentItemModel) {
                ((AppointmentItemModel) (itemModel.get(i))).setChecked(false);
                ((AppointmentItemModel) (itemModel.get(i))).setCheckable(editMode);
            }
        }
    }

    /**
     * Walks the rows in list order and collects the game id (not zixunId) of each checked row.
     * Along the way it rebuilds checkedItems to match the rows' flags. For example, checked rows
     * with game ids 12 and 34 give "12,34", and no checked rows give "".
     */
    public String getCheckedIds() {

        resetChecked();

        StringBuilder sb = new StringBuilder();
        CollectionItem item;
        List<CollectionItem> items = getData();
        for (int i = 0; i < items.size(); i++) {
            item = items.get(i);
            if (!(item instanceof AppointmentItemModel)) {
                continue;
            }

            if (((AppointmentItemModel) item).isChecked()) {
                // The comma goes only between ids, never before the first one.
                if (sb.length() > 0) {
                    sb.append(",").append(
                            ((AppointmentItemModel) item).getAppointment()
                                    .getGameId());

                } else {
                    sb.append(
                            ((AppointmentItemModel) item).getAppointment()
                                    .getGameId());

                }
                checkedItems.add(item);
            }
        }

        return sb.toString();
    }

    public boolean isAllSelected() {
        // For example, with a page of 5, five checked rows give true and four give false.
        return checkedItems != null && checkedItems.size() == pageSize;
    }

    public boolean isAllChecked() {
        return allChecked;
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    protected void bindData(PagedList<Appointment> data,
                            List<CollectionItem> items) {

        // For an empty page nothing is added, and pageSize and checkedItems keep their earlier
        // values.
        if (StringUtils2.isEmpty(data)) {
            return;
        }

        pageSize = data.getList().size();

        // A new list per bind drops any checks left from earlier data.
        checkedItems = new ArrayList<>();
        for (Appointment appointment : data.getList()) {
            AppointmentItemModel appointmentItemModel = new AppointmentItemModel(
                    appointment);

            // Rows start not checkable. toggleEditMode enables checking.
            appointmentItemModel.setCheckable(false);

            items.add(appointmentItemModel);
            items.add(DividerItemModel.LINE_RIGHT_STROKE);
        }
        // The bottom item is added once, after all appointment rows.
        items.add(BottomViewItem.DEFAULT);
    }

    public void removeCheckedItem(CollectionItem item) {
        if (null != checkedItems) {
            checkedItems.remove(item);
        }
    }

    /**
     * Checking all adds each row to checkedItems. Unchecking all only clears the row flags and
     * leaves checkedItems alone until getCheckedIds rebuilds it.
     */
    public void setAllItemsChecked(boolean checked) {

        List<CollectionItem> itemModel = getData();

        for (int i = 0; i < itemModel.size(); i++) {
            CollectionItem item = itemModel.get(i);
            if (item instanceof AppointmentItemModel) {

                if (checked) {
                    addCheckedItem(item);
                }
                ((AppointmentItemModel) (itemModel.get(i))).setChecked(checked);

            }
        }

    }

    public void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
    }

    public void toggleEditMode() {

        editMode = !editMode;

        // 处理单个item是否可选
        List<CollectionItem> itemModel = getData();

        for (int i = 0; i < itemModel.size(); i++) {
            if (itemModel.get(i) instanceof AppointmentItemModel) {

                // Leaving edit mode clears every row's check. Entering keeps the existing flags
                // and only makes the rows checkable.
                if (!editMode) {
                    ((AppointmentItemModel) (itemModel.get(i))).setChecked(false);
                }
                ((AppointmentItemModel) (itemModel.get(i))).setCheckable(editMode);
            }
        }
    }

    /**
     * Sets only the flag. Unlike toggleEditMode, it does not change the rows' checkable or checked
     * state.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;

    }
}
