/*
 * Carries the model for one horizontal role info item: the full role list, the index of the role
 * to show, and a rank value that the presenter passes on as the check-text visibility type. The
 * constructor sets the layout id that matches HorRoleInfoCreator's view type.
 */
package com.belvivia.shanyi.feature.game.role.guard.horizontal;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.game.GameRoleInfo;

import java.util.List;

public class HorRoleInfoData extends LinkedItem {
    private List<GameRoleInfo> roles;
    /**
     * Index into roles; the presenter calls roles.get(position), so it must be a valid index or
     * List.get throws.
     */
    private int position;
    private int rank;

    public HorRoleInfoData(List<GameRoleInfo> roles, int position, int rank) {
        setLayoutId(R.layout.app_item_role_info_horizontal);
        this.roles = roles;
        this.position = position;
        this.rank = rank;
    }

    public List<GameRoleInfo> getRoles() {
        return roles;
    }

    public int getPosition() {
        return position;
    }

    public int getRank() {
        return rank;
    }

    public void setRoles(List<GameRoleInfo> roles) {
        this.roles = roles;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
