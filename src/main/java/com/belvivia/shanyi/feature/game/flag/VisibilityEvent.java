/*
 * Carries one boolean on the event bus; GameCommentGroupDialogFragment posts it with true when its
 * view is destroyed.
 */
package com.belvivia.shanyi.feature.game.flag;

public class VisibilityEvent {

    private boolean visible;

    public VisibilityEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }
}
