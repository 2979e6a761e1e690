package com.belvivia.shanyi.feature.game.vote;

/**
 * Carries the vote id to the presenter, which opens the options screen with it.
 */
public class VoteIdEvent {
    private int voteId;

    public VoteIdEvent(int voteId) {
        this.voteId = voteId;
    }

    public int getVoteId() {
        return voteId;
    }

    public void setVoteId(int voteId) {
        this.voteId = voteId;
    }
}
