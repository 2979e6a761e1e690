/*
 * Feeds the preview view from the page parameters and routes vote actions. When the view is bound,
 * it reads the portrait flag, option list and start index and calls showPreviews. Vote clicks open
 * the vote dialog, and VoteOptionEvent updates adjust one page's count.
 */
package com.belvivia.shanyi.feature.game.vote.votepreview;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.core.Model;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.game.vote.GamePoll;
import com.belvivia.shanyi.feature.game.vote.VoteOptionEvent;
import com.belvivia.shanyi.route.PageView;

import java.util.ArrayList;

public class VotePreviewPresenter extends PassivePresenter<VotePreviewContract.View2, Model, PageView> implements VotePreviewContract.Presenter {

    private boolean landscape;

    public void onEvent(VoteOptionEvent voteOptionEvent) {
        // The event's option value is passed as the amount to add to the count at that position.
        getView().updateVoteCount(voteOptionEvent.getPosition(), voteOptionEvent.getOption());
    }

    @Override
    protected void onViewBound(boolean isRecovered, boolean isHidden, boolean isObtained) {
        super.onViewBound(isRecovered, isHidden, isObtained);
        // Without params nothing is shown, the view's adapter stays null, and later count events
        // are ignored by the view.
        if (getModel().hasParams()) {
            // Stored inverted because showVoteDialog takes a landscape flag.
            landscape =!getModel().getParams().getBoolean("portrait");
            ArrayList<GamePoll.PollOption> pollOptions = (ArrayList<GamePoll.PollOption>) getModel().getParams().getObject("game_votes");
            int index = getModel().getParams().getInt(AppConstants.EXTRA_POSITION);
            getView().showPreviews(pollOptions, index);
        }
    }

    @Override
    public void onVoteClick(GamePoll.PollOption voteOption, int position) {
        getRouter().showVoteDialog(voteOption.getId(), position, landscape);
    }
}
