/*
 * A list model that holds one privilege level, which PrivilegeItemPresenter reads to draw the row
 * and changes after a successful claim; its layout is the one PrivilegeItemAdapter registers.
 */
package com.belvivia.shanyi.feature.user.level.privilege.item;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.user.level.privilege.PrivilegeLevel;

/**
 * 特权等级item
 *
 */
public class PrivilegeItem extends LinkedItem {

    /**
     * 特权等级信息
     */
    private PrivilegeLevel privilege;

    public PrivilegeItem() {
        setLayoutId(R.layout.app_item_privilege);
    }

    public PrivilegeLevel getPrivilege() {
        return privilege;
    }

    public void setPrivilege(PrivilegeLevel privilege) {
        this.privilege = privilege;
    }
}
