/*
 * Reads the game id, poll id and portrait flag from the page parameters, then turns a
 * GameVoteResponse into list rows. The rows are a detail header, then one of two styles. Poll type
 * 1 gives text option rows padded by dividers. Other types give picture options: one horizontal
 * list row when portrait is set, or one cell per option otherwise. The model also keeps the
 * options, their summed vote total, and the selected row and option. GameVotePresenter.bindVote
 * reads these to refresh rows in place after a vote.
 */
package com.belvivia.shanyi.feature.game.vote;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.app.item.horizontal.HorizontalItemModel;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.vote.head.VoteDetailItem;
import com.belvivia.shanyi.feature.game.vote.item.picstyle.VotePicItem;
import com.belvivia.shanyi.feature.game.vote.item.textstyle.VoteTextItem;

import java.util.List;

/**
 * 游戏投票
 */
public class GameVoteModel extends CollectionModel<GameVoteResponse> {

    /**
     * 投票数
     */
    private int totalVotes;
    /**
     * 游戏id
     */
    private int voteId;

    /**
     * 投票id
     */
    private int pollId;

    /**
     * 选项数据
     */
    private List<GamePoll.PollOption> options;

    /**
     * 选中的位置
     */
    private int selectedPosition;

    /**
     * Option value from the last VoteOptionEvent. bindVote passes it as added votes to the
     * selected text row, and clearSelection resets it to 0.
     */
    private int selectedOption;


    /**
     * Read from the "portrait" parameter, false if absent. It picks the row style in bindData and
     * which list onEvent(VoteIdEvent) sends to the preview.
     */
    private boolean portrait;

    public GameVoteModel() {
        super();
        setCapacity(2);
        // -1 means no row is selected, the same value clearSelection restores. Row indices start
        // at 0, so bindVote matches no row.
        selectedPosition = -1;
    }

    public int getTotalVotes() {
        return totalVotes;
    }

    public int getVoteId() {
        return voteId;
    }

    public List<GamePoll.PollOption> getOptions() {
        return options;
    }

    public int getPollId() {
        return pollId;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getSelectedOption() {
        return selectedOption;
    }

    public void loadArguments() {
        // With no parameters, both ids stay 0 and portrait stays false, so a later fetch asks for
        // ids 0 and 0.
        if (!hasParams()) {
            return;
        }
        // voteId takes the game id extra and pollId the tag id extra. Both default to 0.
        voteId = getParams().getInt(GameConstants.GAME_ID_EXTRA, 0);
        pollId = getParams().getInt(GameConstants.TAG_ID_EXTRA, 0);
        portrait = getParams().getBoolean("portrait", false);
    }

    public boolean isPortrait() {
        return portrait;
    }

    @Override
    protected void bindData(GameVoteResponse data, List<CollectionItem> items) {
        // A missing response or poll adds no rows and leaves the earlier total and options
        // untouched.
        if (data == null || data.getPoll() == null) {
            return;
        }

        // bind poll data
        GamePoll pollDto = data.getPoll();
        // Reset before summing so a reload doesn't add to the old total. Options with counts 3, 5
        // and 2 give 10.
        this.totalVotes = 0;
        for (GamePoll.PollOption option : pollDto.getOptions()) {
            totalVotes += option.getCount();
        }
        this.options = pollDto.getOptions();

        // 投票标题和详情
        VoteDetailItem detailItem = new VoteDetailItem();
        detailItem.setTitle(pollDto.getTitle());
        detailItem.setEndTime(pollDto.getEndTime());
        detailItem.setDetail(pollDto.getDesc());
        items.add(detailItem);
        // Type 1 gives text rows. Every other type gives picture rows, either in one horizontal
        // row or as separate cells.
        if (pollDto.getType() == 1) {
            items.add(DividerItemModel.TRANSPARENT);
            items.add(DividerItemModel.WHITE);
            // vote text
            for (GamePoll.PollOption option : pollDto.getOptions()) {
                VoteTextItem voteTextItem = new VoteTextItem(option);
                // With portrait set, text rows switch to the app_item_vote_text_lan_item layout.
                if (portrait) {
                    voteTextItem.setLayoutId(R.layout.app_item_vote_text_lan_item);
                }
                // Voting is allowed only when portrait is set. Every row is marked voted when the
                // response is closed. Each row gets the full total to compare its own count
                // against.
                voteTextItem.setAllowVote(portrait);
                voteTextItem.setTotalVotes(totalVotes);
                voteTextItem.setVoted(data.isClosed());
                // Position is the row's index in the list. If the list starts empty, the header
                // and two dividers put the first option at 3 and the next at 4.
                // GameVotePresenter.bindVote compares these with selectedPosition.
                voteTextItem.setPosition(items.size());
                items.add(voteTextItem);
            }
            items.add(DividerItemModel.WHITE);
            items.add(DividerItemModel.TRANSPARENT);
            items.add(DividerItemModel.TRANSPARENT);
            items.add(DividerItemModel.TRANSPARENT);
            items.add(DividerItemModel.TRANSPARENT);
            items.add(DividerItemModel.TRANSPARENT);
            items.add(DividerItemModel.TRANSPARENT);
        } else {
            // In portrait, all options share one horizontal list row instead of one cell each.
            if (portrait) {
                items.add(DividerItemModel.TRANSPARENT);
                //添加横向列表
                HorizontalItemModel horizontalItemModel = new HorizontalItemModel();
                horizontalItemModel.setVotePics(pollDto.getOptions());
                horizontalItemModel.setLayoutId(R.layout.app_view_recycleview);
                items.add(horizontalItemModel);
                items.add(DividerItemModel.WHITE);
                items.add(DividerItemModel.WHITE);
            } else {
                for (GamePoll.PollOption option : pollDto.getOptions()) {
                    // Every option is marked selected when the poll is closed and unselected
                    // otherwise.
                    option.setSelected(data.isClosed());
                    VotePicItem votePicItem = new VotePicItem(option);
                    // Position here is one less than the row's index. If only the header comes
                    // before it, the first picture gets 0 and the next 1.
                    votePicItem.setPosition(items.size() - 1);
                    votePicItem.setSpanSize(1);
                    items.add(votePicItem);
                }
            }
        }
    }

    public void setTotalVotes(int totalVotes) {
        this.totalVotes = totalVotes;
    }

    public void setVoteId(int voteId) {
        this.voteId = voteId;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    public void setOptions(List<GamePoll.PollOption> options) {
        this.options = options;
    }

    public void setPollId(int pollId) {
        this.pollId = pollId;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedOption(int selectedOption) {
        this.selectedOption = selectedOption;
    }
}
