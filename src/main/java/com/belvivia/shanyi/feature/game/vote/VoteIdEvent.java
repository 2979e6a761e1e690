package com.belvivia.shanyi.feature.game.vote;

/**
 * Carries the tapped picture option's position to the presenter, which opens the options preview
 * at it.
 */
public class VoteIdEvent {
    private int position;

    public VoteIdEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
