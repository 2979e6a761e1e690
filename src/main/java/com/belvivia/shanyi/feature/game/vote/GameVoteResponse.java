/*
 * Gson response for a poll fetch, built on the collection page result. It carries a status code
 * and the poll.
 */
package com.belvivia.shanyi.feature.game.vote;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.app.collection.PageResult;

public final class GameVoteResponse extends PageResult {

    @SerializedName(value = "status")
    private int status;

    @SerializedName(value = "poll")
    private GamePoll poll;

    public int getStatus() {
        return status;
    }

    public GamePoll getPoll() {
        return poll;
    }

    public boolean isClosed() {
        // True only when status is 4. GameVoteModel uses it to mark text rows voted and picture
        // options selected.
        return status == 4;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPoll(GamePoll poll) {
        this.poll = poll;
    }
}
