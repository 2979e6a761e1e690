/*
 * Binds one vote option to its row, showing the chosen index if already voted, the option text,
 * and its count with a percentage. Submitting opens the vote page, and resetting clears the voted
 * state and notifies a GameVotePresenter parent.
 */
package com.belvivia.shanyi.feature.game.vote.item;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.game.vote.GameVotePresenter;

/**
 * 投票条目对应的逻辑实现。
 */
public class VoteItemPresenter extends
		ItemPresenter<VoteItemContract.View, VoteItemModel, PageView> implements
		VoteItemContract.Presenter {

	@Override
	protected void onLoadData() {
		if (getModel().isVoted()) {
			getView().setVoteIndex(getModel().getVotedIndex());
		}
		getView().setOptionText(getModel().getOption().getContent());

		int rate = 0;
		if (getModel().getTotalVotes() != 0) {
			// Integer percentage, truncated: 7 of 30 votes gives 700 / 30 = 23. A zero total
			// leaves the rate at 0 instead of dividing by zero.
			rate = getModel().getOption().getVoteCount() * 100 / getModel().getTotalVotes();
		}

		getView().setVoteResult(getModel().getOption().getVoteCount(), rate);
	}

	@Override
	public void submitVote() {
		Analytics.trackEvent("action_vote_list");
		getItemContext().openVote(getModel().getOption().getId(), getModel().getQuestionId());
	}

	@Override
	public void resetVote() {
		getModel().setVoted(false);
		getModel().setVotedIndex(0);

		// Only a GameVotePresenter parent is told about the reset; any other parent gets no
		// notice.
		if (getParentPresenter() instanceof GameVotePresenter) {
			((GameVotePresenter) getParentPresenter()).onVoteReset();
		}
	}
}
