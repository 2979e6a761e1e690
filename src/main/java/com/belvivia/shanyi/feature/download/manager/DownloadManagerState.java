/*
 * Holds the download manager's edit flags, the stored player version, update time and installed
 * flag, and the selected server player entry. It also decides whether a player needs an update.
 */
package com.belvivia.shanyi.feature.download.manager;

import com.belvivia.arch.app.group.GroupModel;
import com.belvivia.shanyi.feature.download.player.PlayerUpdateInfo;

public class DownloadManagerState extends GroupModel<Void> {

    private boolean editMode = false;
    private boolean allSelected = false;
    private boolean playerInstalled;
    private String playerVersion;
    private long lastUpdateTime;
    private PlayerUpdateInfo selectedPlayer;


    public String getPlayerVersion() {
        return playerVersion;
    }

    public PlayerUpdateInfo getSelectedPlayer() {
        return selectedPlayer;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Turns the 1-based id parameter into a tab index, so id 2 gives 1. Params without an id, or
     * no params at all, give -1.
     */
    int getSelectedIndex() {
        if (hasParams()) {
            int id = getParams().getInt("id", 0);
            return id - 1;
        }
        return -1;
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean isSelectedPlayerUpdatable() {
        return isPlayerUpdatable(selectedPlayer);
    }

    /**
     * Only isTypeOne entries can be updatable. An entry is updatable when the player is not
     * installed, or when its unique id differs from the stored version and its updateAt is later
     * than the stored time. Example: installed with stored version "a" at time 100, an entry "b"
     * at 200 gives true, while "b" at 100 gives false.
     */
    public boolean isPlayerUpdatable(PlayerUpdateInfo playerInfo) {
        if (playerInfo != null && playerInfo.isTypeOne()) {
            boolean hasDiff = !playerInfo.getPlayerUnique().equals(getPlayerVersion());
            boolean isNewer = playerInfo.getUpdateAt() > getLastUpdateTime();
            return !playerInstalled || (hasDiff && isNewer);
        }
        return false;
    }

    public boolean isPlayerInstalled() {
        return playerInstalled;
    }


    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setPlayerVersion(String playerVersion) {
        this.playerVersion = playerVersion;
    }

    public void setPlayerInstalled(boolean playerInstalled) {
        this.playerInstalled = playerInstalled;
    }

    public void setSelectedPlayer(PlayerUpdateInfo selectedPlayer) {
        this.selectedPlayer = selectedPlayer;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
