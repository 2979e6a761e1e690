/*
 * Holds the vote dialog's state (count, payment currency and membership card) and reads the ids
 * from launch parameters.
 */
package com.belvivia.shanyi.feature.pay.vote;

import com.belvivia.arch.core.Model;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.user.center.VipCardAd;

public class VoteDialogModel extends Model {
    /**
     * 投票数量
     */
    private int voteCount = 1;

    /**
     * 会员信息
     */
    private VipCardAd vipInfo;

    /**
     * True means pay with stars, whose balance the presenter reads from the game coin field; false
     * means pay with coins.
     */
    private boolean star;

    public VipCardAd getVipInfo() {
        return vipInfo;
    }

    public int getVoteCount() {
        return voteCount;
    }

    /**
     * getTargetId is the id sent to votePollOption; getGameId reads EXTRA_POSITION and only goes into
     * the VoteOptionEvent.
     */
    int getTargetId() {
        return getParams().getInt(GameConstants.GAME_ID_EXTRA);
    }

    int getGameId() {
        return getParams().getInt(AppConstants.EXTRA_POSITION);
    }

    public boolean isStar() {
        return star;
    }

    public void setVipInfo(VipCardAd vipInfo) {
        this.vipInfo = vipInfo;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public void setStar(boolean star) {
        this.star = star;
    }
}
