/*
 * Carries one lite game and its grid placement from the list into the item presenter. It also
 * holds a click mode and an analytics source, and always starts with the plain vertical layout.
 */
package com.belvivia.shanyi.feature.lite.verticalitem;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.game.LiteGame;

public class LiteReadVerItemData extends LinkedItem {

    private LiteGame game;

    private int source;

    /**
     * Stays -1 until a column is set, which tells the view holder to skip resizing the cover
     * image.
     */
    private int position = -1;

    private int spanCount;

    /**
     * When true, a click plays the game directly instead of opening its detail page.
     */
    private boolean fromSearch = false;

    public LiteReadVerItemData(LiteGame game) {
        setLayoutId(R.layout.app_item_vertical_lite);
        this.game = game;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public LiteGame getGame() {
        return game;
    }

    public int getSource() {
        return source;
    }

    public int getPosition() {
        return position;
    }

    public boolean isFromSearch() {
        return fromSearch;
    }

    public void setFromSearch(boolean fromSearch) {
        this.fromSearch = fromSearch;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    /**
     * Stores the column within a row rather than the list index. For example, list position 7 with
     * spanCount 3 gives column 1. A spanCount of zero throws an ArithmeticException from the
     * modulo.
     */
    public void setLayout(int position, int spanCount) {
        this.position = position % spanCount;
        this.spanCount = spanCount;
    }

    public void setGame(LiteGame game) {
        this.game = game;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
