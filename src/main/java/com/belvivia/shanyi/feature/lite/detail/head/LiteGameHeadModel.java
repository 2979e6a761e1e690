/*
 * Row data for the lite game detail header: the LiteGame shown there plus a position and several
 * display flags. The constructor sets the layout id to the one LiteGameHeadAdapter registers,
 * which ties this model to the header view holder.
 */
package com.belvivia.shanyi.feature.lite.detail.head;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.game.LiteGame;

/**
 * Lite 游戏详情，头部 model
 */
public class LiteGameHeadModel extends LinkedItem {

    /**
     * 游戏
     */
    private LiteGame game;
    /**
     * 位置
     */
    private int position;

    /**
     * These flags start false and change only through their setters.
     */
    private boolean aboutExpanded;

    private boolean fansShown;

    private boolean collectionShown;

    private boolean hotShown;

    /**
     * The game can be replaced later with setGame. The presenter reads it from the model on each
     * normal-state bind.
     */
    public LiteGameHeadModel(LiteGame game) {
        setLayoutId(R.layout.app_item_lite_game_detail_head);
        this.game = game;
    }

    public LiteGame getGame() {
        return game;
    }

    public int getPosition() {
        return position;
    }

    public boolean isAboutExpanded() {
        return aboutExpanded;
    }

    public boolean isFansShown() {
        return fansShown;
    }

    public boolean isCollectionShown() {
        return collectionShown;
    }

    public boolean isHotShown() {
        return hotShown;
    }

    public void setGame(LiteGame game) {
        this.game = game;
    }


    public void setAboutExpanded(boolean aboutExpanded) {
        this.aboutExpanded = aboutExpanded;
    }

    public void setFansShown(boolean fansShown) {
        this.fansShown = fansShown;
    }

    public void setCollectionShown(boolean collectionShown) {
        this.collectionShown = collectionShown;
    }

    public void setHotShown(boolean hotShown) {
        this.hotShown = hotShown;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
