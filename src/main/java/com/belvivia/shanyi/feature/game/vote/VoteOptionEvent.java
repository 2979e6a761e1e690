/*
 * Carries a vote choice to GameVotePresenter: a validity flag, the row position and an option
 * value. The presenter stores the position and option before fetching the poll again.
 */
package com.belvivia.shanyi.feature.game.vote;

//投票选项事件
public class VoteOptionEvent {
    private boolean valid;
    /**
     * The constructor doesn't set this, so it is 0 unless setOption is called. bindVote passes it
     * to the selected row as added votes.
     */
    private int option;
    /**
     * The presenter ignores events with position -1. Any other value is stored as the model's
     * selected row index.
     */
    private int position;

    public VoteOptionEvent(boolean valid, int position) {
        this.valid = valid;
        this.position = position;
    }

    public int getOption() {
        return option;
    }

    public int getPosition() {
        return position;
    }

    public boolean isValid() {
        return valid;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
