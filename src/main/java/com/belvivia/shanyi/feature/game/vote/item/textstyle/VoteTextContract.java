/*
 * Defines the text-style option row. The view shows a name, a count with a percentage, an animated
 * vote increment and the add button. The presenter handles the vote tap and the end of that
 * animation, which clears its marker.
 */
package com.belvivia.shanyi.feature.game.vote.item.textstyle;

import com.belvivia.arch.app.collection.ItemContract;

/**
 * 游戏投票选项契约类
 *
 */
public interface VoteTextContract {
    interface VoteTextView extends ItemContract.ItemView {
        void showName(String name);

        void showVoteCount(int count, int percent);

        /**
         * 显示投票后的显示效果，votes ：投票数。比如每次投一票就是赋值为1.
         */
        void showAddedVotes(int votes);

        /**
         * 显示添加按钮
         *
         * @param show true：显示
         */
        void showAddButton(boolean show);
    }


    interface Presenter extends ItemContract.Presenter {
        /**
         * 投票按钮处理。
         */
        void onVote();

        // 当动画结束时调用，清理标记
        void onAnimationEnd();

    }

}
