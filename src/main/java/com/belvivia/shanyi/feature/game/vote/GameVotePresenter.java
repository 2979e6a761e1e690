/*
 * Drives the vote screen. onRender loads the page arguments into the model, and onDataLoad fetches
 * the poll for the model's ids. After each content render it reports the vote time to the settings
 * service. A VoteOptionEvent stores the chosen row and option and fetches the poll again. bindVote
 * then writes the fresh options into the existing rows in place and redraws. A VoteIdEvent
 * collects the options and opens the preview page.
 */
package com.belvivia.shanyi.feature.game.vote;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.item.horizontal.HorizontalItemModel;
import com.belvivia.shanyi.feature.game.vote.item.picstyle.VotePicItem;
import com.belvivia.shanyi.feature.game.vote.item.textstyle.VoteTextItem;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.util.ServerTimeManager;

import java.util.ArrayList;

public class GameVotePresenter
        extends CollectionPresenter<GameVoteContract.GameVoteView, GameVoteModel, PageView>
        implements GameVoteContract.Presenter {

    public GameVotePresenter() {
        super();
        // Only one page is loaded, and capacity 2 matches the value the model's own constructor
        // sets.
        getModel().setLoadMoreEnabled(false);
        getModel().setCapacity(2);
    }

    // bind vote
    private void bindVote(GamePoll poll) {
        if (poll == null || poll.getOptions().size() < 0) {
            return;
        }
        // The total is recomputed from the fresh options, so counts 4 and 6 give 10.
        int voteCount = 0;
        for (GamePoll.PollOption option : poll.getOptions()) {
            voteCount += option.getCount();
        }
        getModel().setTotalVotes(voteCount);
        getModel().setOptions(poll.getOptions());
        // index walks the new options in step with matching rows, so the nth text or picture row
        // gets the nth option. The rows must come from an option list of the same order and at
        // least the same length.
        int index = 0;
        // Existing rows are updated rather than rebuilt, so row positions and selectedPosition
        // stay valid.
        for (int i = 0; i < getModel().getData().size(); i++) {
            // The fresh poll's type decides which rows match. Type 1 touches only text rows.
            if (poll.getType() == 1) {
                if (!(getModel().getItem(i) instanceof VoteTextItem)) {
                    continue;
                }
                VoteTextItem voteTextItem = (VoteTextItem) getModel().getItem(i);
                voteTextItem.setTotalVotes(getModel().getTotalVotes());
                voteTextItem.setOption(poll.getOptions().get(index));
                // Only the row whose index equals the stored selected position starts animating,
                // with the stored option value as its added votes.
                if (i == getModel().getSelectedPosition()) {
                    voteTextItem.setAnimating(true);
                    voteTextItem.setAddedVotes(getModel().getSelectedOption());
                }
            } else {
                if (getModel().getItem(i) instanceof VotePicItem) {
                    VotePicItem votePicItem = (VotePicItem) getModel().getItem(i);
                    votePicItem.setOption(poll.getOptions().get(index));
                } else if (getModel().getItem(i) instanceof HorizontalItemModel) {
                    HorizontalItemModel horizontalItemModel = (HorizontalItemModel) getModel().getItem(i);
                    horizontalItemModel.setVotePics(poll.getOptions());
                } else {
                    continue;
                }
            }
            // Reached only for rows that took an option. Skipped rows leave index unchanged.
            index += 1;
        }
        // Redraws the whole list once, after all rows are updated.
        getView().notifyDataSetChanged();
    }


    @Override
    protected void onDataLoad() {
        // Fetches the poll for the model's vote id and poll id. CollectionLoader feeds the result
        // back to this presenter.
        AppServices.getGameService().fetchPollInfo(getModel().getVoteId(), getModel().getPollId())
                .subscribe(new CollectionLoader<>(this));
    }


    @Override
    public void clearSelection() {
        // Restores the model's starting no-selection state: row -1, option 0.
        getModel().setSelectedPosition(-1);
        getModel().setSelectedOption(0);
    }


    @Override
    protected void renderContent() {
        super.renderContent();
        // After each content render, sends the server time cast to int as the vote time for this
        // game id. The observer only calls its base methods, so results and errors get the base
        // handling.
        AppServices.getSettingsService().updateRedPointVoteTime(getModel().getVoteId(), (int) ServerTimeManager.getInstance().getServerTime()).subscribe(new ErrorHandlingObserver<String>() {
            @Override
            protected void onApiError(CodedException e) {
                super.onApiError(e);
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
            }
        });
    }

    @Override
    protected void onRender() {
        super.onRender();
        // Copies the ids and the portrait flag from the page parameters into the model after the
        // base render.
        getModel().loadArguments();
    }

    /**
     * 传递投票事件
     */
    public void onEvent(VoteIdEvent event) {
        ArrayList<GamePoll.PollOption> list = new ArrayList<>();
        // In portrait with options present, the preview gets every option from the model.
        // Otherwise it gets the option of each picture row, in list order.
        if (getModel().isPortrait() && getModel().getOptions() != null) {
            list.addAll(getModel().getOptions());
        } else {
            for (int i = 0; i < getModel().getData().size(); i++) {
                if (getModel().getItem(i) instanceof VotePicItem) {
                    VotePicItem votePicItem = (VotePicItem) getModel().getItem(i);
                    list.add(votePicItem.getOption());
                }
            }
        }
        getRouter().openVotePreview(list, event.getPosition(), getModel().isPortrait());
    }

    public void onEvent(VoteOptionEvent event) {
        // Invalid events and position -1 are ignored and leave the previous selection in place.
        if (!event.isValid()) {
            return;
        }
        if (event.getPosition() == -1) {
            return;
        }
        // The selection is stored before the fetch, so bindVote can find the voted row when the
        // response arrives.
        getModel().setSelectedPosition(event.getPosition());
        getModel().setSelectedOption(event.getOption());
        AppServices.getGameService().fetchPollInfo(getModel().getVoteId(), getModel().getPollId())
                .subscribe(new ErrorHandlingObserver<GameVoteResponse>() {
                    @Override
                    protected void onApiError(CodedException e) {
                        // An API error only shows a toast. The stored selection stays until
                        // clearSelection is called.
                        ToastHelper.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(GameVoteResponse data) {
                        // If the response has no poll, bindVote returns without touching any rows.
                        bindVote(data.getPoll());
                    }
                });
    }
}
