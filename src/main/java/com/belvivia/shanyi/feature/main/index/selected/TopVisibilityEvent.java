package com.belvivia.shanyi.feature.main.index.selected;

/**
 * Posted by the first index page when its list leaves (false) or returns to (true) the top.
 * foreground tells whether the page was showing at that moment.
 */
public class TopVisibilityEvent {

    private final boolean top;
    private final boolean foreground;

    public TopVisibilityEvent(boolean top, boolean foreground) {
        this.top = top;
        this.foreground = foreground;
    }

    public boolean isTop() {
        return top;
    }

    public boolean isForeground() {
        return foreground;
    }
}
