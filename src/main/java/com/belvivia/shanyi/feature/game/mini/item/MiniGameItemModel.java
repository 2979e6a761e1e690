/*
 * Holds one Game plus display flags for a mini-game list row, starting on the normal horizontal
 * layout. The presenter reads these flags in onNormalState, so changing a flag shows only after
 * that runs again.
 */
package com.belvivia.shanyi.feature.game.mini.item;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.CheckableItem;
import com.belvivia.shanyi.feature.game.Game;

/**
 * 小游戏元素
 */
public class MiniGameItemModel extends CheckableItem {
    /**
     * Dereferences of this field in the presenter are unguarded during binding and clicks, so it
     * must be non-null.
     */
    private Game game;
    /**
     * Controls whether the open button is visible and which background the downloaded flag gets.
     */
    private boolean openVisible;

    /**
     * Shown as the downloaded flag only when the download lookup finds a matching record in an
     * accepted state; otherwise the row shows not downloaded.
     */
    private boolean downloaded;

    /**
     * Combined with Game.isUpdate: the update badge shows only when both are true and the game is
     * shown.
     */
    private boolean showUpdate;

    public MiniGameItemModel(Game game) {
        setLayoutId(R.layout.app_item_minigame_horizontal_normal);
        this.game = game;
    }

    /**
     * The title is the numeric game id as text, so id 42 gives "42".
     */
    @Override
    public String getTitle() {
        return String.valueOf(game.getGameId());
    }

    public Game getGame() {
        return game;
    }

    public boolean isShowUpdate() {
        return showUpdate;
    }

    public boolean isOpenVisible() {
        return openVisible;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public void setShowUpdate(boolean showUpdate) {
        this.showUpdate = showUpdate;
    }

    public void setOpenVisible(boolean openVisible) {
        this.openVisible = openVisible;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    /**
     * Edit / select mode of a list: the row shows its check layout and a click toggles it.
     */
    private boolean checkMode;
    /**
     * Defaults to true, as does showRank; the other flags start false.
     */
    private boolean clickable = true;
    private boolean showDivider;
    private boolean collected;
    private boolean showRank = true;
    private boolean mine;

    public boolean isCheckMode() {
        return checkMode;
    }

    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public boolean isShowRank() {
        return showRank;
    }

    public void setShowRank(boolean showRank) {
        this.showRank = showRank;
    }

    public boolean isMine() {
        return mine;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }
}
