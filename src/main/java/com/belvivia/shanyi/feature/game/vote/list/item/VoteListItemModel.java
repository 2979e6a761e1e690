/*
 * Holds one poll for a vote list row, together with the portrait flag that a click on the row
 * later forwards to the vote page. The constructor fixes the row layout to app_item_vote_list.
 */
package com.belvivia.shanyi.feature.game.vote.list.item;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.game.vote.GamePoll;

public class VoteListItemModel extends LinkedItem {

    private GamePoll vote;
    private boolean portrait;

    public VoteListItemModel(GamePoll vote) {
        setLayoutId(R.layout.app_item_vote_list);
        this.vote = vote;
    }

    public GamePoll getVote() {
        return vote;
    }

    public boolean isPortrait() {
        return portrait;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    public void setVote(GamePoll vote) {
        this.vote = vote;
    }


}
