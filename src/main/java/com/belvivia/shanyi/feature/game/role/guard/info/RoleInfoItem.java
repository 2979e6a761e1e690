/*
 * Holds one role's GameRoleInfo, a list position and an expanded flag, and sets the
 * app_item_role_info layout; RoleInfoPresenter reads all three to choose what the row shows.
 */
package com.belvivia.shanyi.feature.game.role.guard.info;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.game.GameRoleInfo;

public class RoleInfoItem extends LinkedItem {

    private GameRoleInfo info;
    /**
     * Starts false, so a new item shows the collapsed form with a progress bar until
     * setExpanded(true) is called.
     */
    private boolean expanded = false;
    private int position;

    public RoleInfoItem(GameRoleInfo info, int position) {
        setLayoutId(R.layout.app_item_role_info);
        this.info = info;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public GameRoleInfo getInfo() {
        return info;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setInfo(GameRoleInfo info) {
        this.info = info;
    }
}
