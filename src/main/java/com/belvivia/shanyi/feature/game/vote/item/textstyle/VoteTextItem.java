/*
 * Holds one text vote option plus the state its row needs. That state is whether it was voted,
 * whether voting is allowed, the pending vote increment and its animation flag, the poll's total
 * votes for the percentage, and the list position. VoteTextPresenter reads all of it, and its
 * onAnimationEnd resets the animation flag and the increment.
 */
package com.belvivia.shanyi.feature.game.vote.item.textstyle;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.game.vote.GamePoll;

/**
 * 文字版列表item
 *
 */
public class VoteTextItem extends LinkedItem {
    //是否被投票
    private boolean voted;
    /**
     * Only used as the third argument of the vote dialog; the add button follows voted instead.
     */
    private boolean allowVote;
    //加了几票
    private int addedVotes;
    //总票数
    private int totalVotes;
    // 投票位置；
    private int position;
    //是否动画中
    private boolean animating;
    private GamePoll.PollOption option;

    public VoteTextItem(GamePoll.PollOption p) {
        // 设置布局文件
        setLayoutId(R.layout.app_item_vote_text_item);
        // -1 means no list position yet. It is passed unchanged to the vote dialog until
        // setPosition runs.
        position = -1;
        // Starts out not animating, so a freshly bound row plays no increment; the presenter plays
        // it only while this flag is true.
        animating = false;
        option = p;
    }

    /**
     * A total of zero makes the presenter show 0 percent rather than divide by zero.
     */
    public int getTotalVotes() {
        return totalVotes;
    }

    public GamePoll.PollOption getOption() {
        return option;
    }

    public int getPosition() {
        return position;
    }

    public int getAddedVotes() {
        return addedVotes;
    }

    public boolean isVoted() {
        return voted;
    }

    public boolean isAllowVote() {
        return allowVote;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setTotalVotes(int totalVotes) {
        this.totalVotes = totalVotes;
    }

    public void setVoted(boolean voted) {
        this.voted = voted;
    }

    public void setAllowVote(boolean allowVote) {
        this.allowVote = allowVote;
    }

    public void setOption(GamePoll.PollOption option) {
        this.option = option;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    public void setAddedVotes(int addedVotes) {
        this.addedVotes = addedVotes;
    }
}
