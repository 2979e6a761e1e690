/*
 * Mutable holder for a comment's index in a list, settable after creation.
 */
package com.belvivia.shanyi.feature.game.comment;

public class CommentPosition {

    private int index = -1;

    public CommentPosition(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
