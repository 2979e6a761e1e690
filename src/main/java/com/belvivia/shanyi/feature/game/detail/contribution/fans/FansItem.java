/*
 * Row model that wraps one of two data sources, a contribution FanUser or a chart RankItem, and
 * starts with the app_item_fans layout.
 */
package com.belvivia.shanyi.feature.game.detail.contribution.fans;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.chart.RankItem;
import com.belvivia.shanyi.feature.game.detail.contribution.ContributionModel.FanUser;
import com.belvivia.shanyi.feature.user.myhonor.Badge;

import java.util.ArrayList;

/**
 * 粉丝列表项模型类
 */
public class FansItem extends LinkedItem {
    private FanUser fanUser;
    private RankItem rankItem;

    public FansItem() {
        setLayoutId(R.layout.app_item_fans);
    }

    /**
     * The FanUser wins when both are set. With neither set this returns null, and the presenter
     * passes that on unchanged to showBadges and BadgeView.
     */
    public ArrayList<Badge> getBadges() {
        if (fanUser != null) {
            return fanUser.getBadges();
        }
        if (rankItem != null) {
            return rankItem.getBadgeList();
        }
        return null;
    }

    public FanUser getFanUser() {
        return fanUser;
    }

    public RankItem getRankItem() {
        return rankItem;
    }

    public void setRankItem(RankItem rankItem) {
        this.rankItem = rankItem;
    }

    public void setFanUser(FanUser fanUser) {
        this.fanUser = fanUser;
    }

    /**
     * Writes the same field as setRankItem.
     */
    public void assignRankItem(RankItem rankItem) {
        this.rankItem = rankItem;
    }


}
