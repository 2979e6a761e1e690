/*
 * Defines the preview screen's presenter and view. The view shows the options from a start page
 * and adjusts one count, and the presenter reacts to a vote click on an option.
 */
package com.belvivia.shanyi.feature.game.vote.votepreview;

import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.feature.game.vote.GamePoll;

import java.util.ArrayList;

public interface VotePreviewContract {
    interface Presenter extends Contracts.Presenter {

        void onVoteClick(GamePoll.PollOption voteOption, int position);
    }

    /**
     * MVP 中负责界面元素的更新
     */
    interface View2 extends Contracts.View {

        void updateVoteCount(int position, int count);

        void showPreviews(ArrayList<GamePoll.PollOption> voteOptions, int position);
    }
}
