/*
 * Holds the display settings for a barrage: background color, text size, alpha and the gift
 * records to show, with defaults set in the constructor. The items list is stored by reference,
 * exactly as passed in.
 */
package com.belvivia.shanyi.feature.game.detail.contribution.barrage;

import android.graphics.Color;

import com.belvivia.shanyi.feature.game.detail.contribution.ContributionModel;

import java.util.ArrayList;

public class BarrageConfig {

    private int backgroundColor;
    private int textSize;
    private float alpha;

    private ArrayList<ContributionModel.GiftRecord> items;

    /**
     * Defaults are a background parsed from the hex string #eeeeee, a text size of 16 and an alpha
     * of 0.5; each setter overwrites one of them.
     */
    public BarrageConfig() {
        this.backgroundColor = Color.parseColor("#eeeeee");
        this.textSize = 16;
        this.alpha = 0.5f;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public ArrayList<ContributionModel.GiftRecord> getItems() {
        return items;
    }

    public int getTextSize() {
        return textSize;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setItems(ArrayList<ContributionModel.GiftRecord> items) {
        this.items = items;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
}
