/*
 * List item that wraps one PlayerUpdateInfo and starts out with the notify layout. It carries two
 * mutable flags: an updating request, which the row presenter clears when it starts a download,
 * and a hidden flag.
 */
package com.belvivia.shanyi.feature.download.player;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;

public class PlayerUpdateItem extends LinkedItem {

    private PlayerUpdateInfo info;

    private boolean isUpdating;
    private boolean hidden;

    public PlayerUpdateItem(PlayerUpdateInfo info) {
        setLayoutId(R.layout.app_item_player_update_notify);
        this.info = info;
    }

    public PlayerUpdateInfo getInfo() {
        return info;
    }

    public boolean isUpdating() {
        return isUpdating;
    }

    public void setUpdating(boolean updating) {
        isUpdating = updating;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
