/*
 * Holds one mini game card's game, its position and the column index used for sizing; the
 * constructor sets the card layout.
 */
package com.belvivia.shanyi.feature.game.mini.ckitem;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.game.Game;

public class MiniGameCKItemModel extends LinkedItem {

    private Game game;
    private int position;
    /**
     * -1 means no column, so layoutItem in the view holder leaves the image size alone.
     */
    private int selectedIndex = -1;

    public MiniGameCKItemModel(Game game) {
        setLayoutId(R.layout.app_item_minigame_ck);
        this.game = game;
    }

    public Game getGame() {
        return game;
    }

    public int getPosition() {
        return position;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
