/*
 * Turns each page of privilege levels into list rows: a header text row on the first page, then
 * each level followed by a divider line. While binding it also counts levels whose received flag
 * is 0. PrivilegePresenter then lowers that count through setUnreceivedCount.
 */
package com.belvivia.shanyi.feature.user.level.privilege;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.app.item.text.TextViewItemModel;
import com.belvivia.shanyi.feature.user.level.privilege.item.PrivilegeItem;

import java.util.List;

public class PrivilegeModel extends CollectionModel<PagedList<PrivilegeLevel>> {

    private int unreceivedCount = 0;

    public int getUnreceivedCount() {
        return unreceivedCount;
    }

    @Override
    protected void bindData(PagedList<PrivilegeLevel> data, List<CollectionItem> items) {
        // The header goes in only on the first page, so later pages append levels without
        // repeating it.
        if (isFirstPage()) {
            TextViewItemModel item = new TextViewItemModel("等级越高，特权越多");
            item.setGravity(3);
            item.setTextColor(R.color.font_gray_fans);
            item.setBackgroundColor(R.color.window);
            item.setTextSize(12);
            item.setPadding(16, 10, 0, 10);
            items.add(item);
        }
        // Reset on every bound page, so after page 2 loads the count covers only page 2's levels,
        // not a running total.
        unreceivedCount = 0;
        for (PrivilegeLevel privilegeLevel : data.getList()) {
            PrivilegeItem privilegeItem = new PrivilegeItem();
            privilegeItem.setPrivilege(privilegeLevel);
            items.add(privilegeItem);
            items.add(DividerItemModel.LINE_RIGHT_STROKE);
            if (privilegeLevel.getReceived() == 0) {
                unreceivedCount++;
            }
        }
    }

    public void setUnreceivedCount(int count) {
        this.unreceivedCount = count;
    }
}
