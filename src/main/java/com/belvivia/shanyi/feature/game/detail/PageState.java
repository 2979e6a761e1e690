/*
 * Immutable pair of a page index and a loaded flag, both fixed by the constructor.
 */
package com.belvivia.shanyi.feature.game.detail;

public class PageState {

    private int page;

    private boolean loaded;

    public PageState(int page, boolean loaded) {
        this.page = page;
        this.loaded = loaded;
    }

    public int getPage() {
        return page;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
