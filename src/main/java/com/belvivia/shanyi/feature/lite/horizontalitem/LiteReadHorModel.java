/*
 * Row data for a horizontal lite game item: the LiteGame plus selection and display settings read
 * by LiteReadHorItemPresenter. The constructor picks the plain horizontal layout, one of the three
 * that LiteReadHorAdapter registers.
 */
package com.belvivia.shanyi.feature.lite.horizontalitem;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.game.LiteGame;

public class LiteReadHorModel extends LinkedItem {

    private LiteGame game;
    /**
     * Kept in step with the checkbox through onCheckChanged; in checkable rows, a click flips the
     * checkbox rather than navigating.
     */
    private boolean checked;
    /**
     * When true, a click on a non-checkable row plays the game; when false, it opens the detail
     * page.
     */
    private boolean recordMode = false;
    /**
     * Zero or less leaves the image margin as the layout defines it.
     */
    private int leftMargin;
    private int sortIndex;
    private boolean reading;
    private boolean checkable;

    public LiteReadHorModel(LiteGame game) {
        setLayoutId(R.layout.app_item_horizontal_lite);
        this.game = game;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public LiteGame getGame() {
        return game;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isRecordMode() {
        return recordMode;
    }

    public boolean isReading() {
        return reading;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setRecordMode(boolean record) {
        this.recordMode = record;
    }

    public void setLeftMargin(int margin) {
        this.leftMargin = margin;
    }

    public void setGame(LiteGame game) {
        this.game = game;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setReading(boolean reading) {
        this.reading = reading;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }
}
