package com.belvivia.shanyi.feature.game.vote.item;

import com.belvivia.arch.app.collection.ItemContract;

/**
 * 投票条目相关契约类定义。
 */
public interface VoteItemContract {

	/**
	 * View for one vote option. The rate given to setVoteResult is a truncated whole-number
	 * percentage.
	 */
	interface View extends ItemContract.ItemView {

		/**
		 * 设置投票题目。
		 */
		void setVoteIndex(int index);

		/**
		 * 设置投票选项。
		 */
		void setOptionText(String content);

		/**
		 * 更新投票结果。
		 *
		 * @param vote
		 *            票数。
		 * @param rate
		 *            票数占比。
		 */
		void setVoteResult(int vote, int rate);
	}

	interface Presenter extends ItemContract.Presenter {

		/**
		 * 开始投票。
		 */
		void submitVote();

		/**
		 * 重置投票。
		 */
		void resetVote();
	}
}
