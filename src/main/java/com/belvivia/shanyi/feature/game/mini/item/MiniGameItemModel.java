package com.belvivia.shanyi.feature.game.mini.item;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.CheckableItem;
import com.belvivia.shanyi.feature.game.Game;

/**
 * 小游戏元素
 */
public class MiniGameItemModel extends CheckableItem {
    private Game game;
    private boolean openVisible;

    private boolean downloaded;

    private boolean showUpdate;

    public MiniGameItemModel(Game game) {
        // Starts on the normal layout. The presenter treats the detail and no-divider layouts as
        // detail. openVisible, downloaded and showUpdate default to false.
        setLayoutId(R.layout.app_item_minigame_horizontal_normal);
        this.game = game;
    }

    @Override
    public String getTitle() {
        // The title is the game id as text, so id 42 gives "42".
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
}
