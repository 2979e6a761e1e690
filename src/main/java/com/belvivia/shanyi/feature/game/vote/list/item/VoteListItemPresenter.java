/*
 * Binds a poll to its row and opens the vote page on click. Both steps do nothing when no poll is
 * set.
 */
package com.belvivia.shanyi.feature.game.vote.list.item;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.feature.game.vote.GamePoll;
import com.belvivia.shanyi.route.PageView;

public class VoteListItemPresenter extends ItemPresenter<VoteListItemContract.View2, VoteListItemModel, PageView> implements VoteListItemContract.Presenter {
    @Override
    protected void onNormalState() {
        GamePoll vote = getModel().getVote();
        if (vote == null) {
            return;
        }
        getView().setName(vote.getTitle());
        getView().setDeadline(vote.getEndTime());
    }

    @Override
    public void onItemClick(int position) {
        if (getModel().getVote() == null) {
            return;
        }
        // Here getCount() holds the game id that GameVoteListModel.bindData stored, not a vote
        // tally.
        getRouter().openGameVoteActivity(getModel().getVote().getCount(), getModel().getVote().getId(),getModel().isPortrait());
    }
}
