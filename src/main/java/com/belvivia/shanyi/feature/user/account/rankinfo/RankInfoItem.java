/*
 * List item model for the current user's ranking summary. It pins the layout to
 * app_item_signin_rank_info, holds the user's SignInInfo, and remembers which ranking tab is
 * selected; the presenter reads and changes that selection.
 */
package com.belvivia.shanyi.feature.user.account.rankinfo;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.user.account.SignInInfo;

public class RankInfoItem extends LinkedItem {

    // 0 is the monthly ranking, 1 the overall ranking
    private int rankType = 0;

    private SignInInfo info;

    public RankInfoItem(SignInInfo info) {
        setLayoutId(R.layout.app_item_signin_rank_info);
        this.info = info;
    }

    public int getRankType() {
        return rankType;
    }

    public SignInInfo getInfo() {
        return info;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public void setInfo(SignInInfo info) {
        this.info = info;
    }
}
