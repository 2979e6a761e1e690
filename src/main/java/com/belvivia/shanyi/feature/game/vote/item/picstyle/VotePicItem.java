/*
 * Wraps one picture vote option together with a selection flag and its position in the vote list,
 * and binds it to the picture option layout.
 */
package com.belvivia.shanyi.feature.game.vote.item.picstyle;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.game.vote.GamePoll;

/**
 * 图片版投票列表选项。
 */
public class VotePicItem extends LinkedItem {
    /**
     * VotePicPresenter passes this flag to the vote dialog. The add button follows the option's
     * own selected flag instead.
     */
    private boolean selected;
    // 投票列表位置
    private int position;
    private GamePoll.PollOption option;

    public VotePicItem(GamePoll.PollOption p) {
        setLayoutId(R.layout.app_item_vote_pic_item);
        // -1 marks a position not yet assigned. The presenter passes the position unchanged to the
        // vote dialog and to VoteIdEvent, so setPosition should run before the row is tapped.
        position = -1;
        option = p;
    }

    public GamePoll.PollOption getOption() {
        return option;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setOption(GamePoll.PollOption option) {
        this.option = option;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
