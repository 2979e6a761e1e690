/*
 * Turns a page of achievement badges into list rows: a transparent divider at the top of a
 * non-empty first page, then each badge as an item model followed by a line divider. The rank and
 * portrait flags are read from the params only inside getRank, so bindData sees them only after
 * getRank has run. The presenter calls getRank before each load.
 */
package com.belvivia.shanyi.feature.user.achievement;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.user.achievement.item.AchievementItemModel;
import com.belvivia.shanyi.feature.user.myhonor.achievefragment.item.GameAchieveModel;
import com.belvivia.shanyi.api2.AchieveBadge;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.feature.app.PagedList;

import java.util.List;

/**
 * 成就列表
 *
 */
public class AchievementListBuilder extends CollectionModel<PagedList<AchieveBadge>> {

    /**
     * Stays 0 until getRank reads a value; 0 means no position is applied to the items.
     */
    private int rank = 0;
    private boolean portrait;

    public AchievementListBuilder() {
        setFooterVisible(false);
    }

    public int getGameId() {
        // Returns 0 when no params are attached.
        return hasParams() ? getParams().getInt(GameConstants.GAME_ID_EXTRA) : 0;
    }

    public int getRank() {
        if (hasParams()) {
            // The rank is stored under the EXTRA_UID key.
            rank = getParams().getInt(Constants.EXTRA_UID);
            portrait = getParams().getBoolean("portrait");
        }
        return rank;
    }

    @Override
    protected void bindData(PagedList<AchieveBadge> data, List<CollectionItem> list) {
        // Example: a first page with 3 badges yields 1 + 3×2 = 7 rows, while a later page with 3
        // badges yields 6.
        if (!data.isEmpty() && isFirstPage()) {
            list.add(DividerItemModel.TRANSPARENT);
        }

        for (AchieveBadge entity : data.getList()) {
            AchievementItemModel achievementItem = new AchievementItemModel(entity);
            if (rank != 0) {
                achievementItem.setPosition(rank);
            }
            achievementItem.setJumpToDetail(portrait);
            // Each item gets its own group, but every group holds the same list: this page's
            // badges, not the badges from earlier pages.
            GameAchieveModel gameAchieveModel = new GameAchieveModel();
            gameAchieveModel.setList(data.getList());
            achievementItem.setAchievementGroup(gameAchieveModel);
            list.add(achievementItem);
            list.add(DividerItemModel.LINE_RIGHT_STROKE);
        }
    }
}
