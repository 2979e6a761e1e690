/*
 * Reads the detail screen's badge and rank from its params. getAchievement loads the rank as a
 * side effect, so getRank returns 0 until getAchievement has run.
 */
package com.belvivia.shanyi.feature.user.achievement.detail;

import com.belvivia.arch.core.Model;
import com.belvivia.shanyi.feature.app.share.ShareExtras;
import com.belvivia.shanyi.api2.AchieveBadge;
import com.belvivia.shanyi.api2.Constants;

/**
 * 成就详情
 *
 */
public class AchievementDetailModel extends Model {

    private int rank = 0;

    public AchieveBadge getAchievement() {
        AchieveBadge achievement = null;
        if (hasParams()) {
            achievement = (AchieveBadge) getParams().getSerializable(ShareExtras.shareContentKey);
            // Falls back to 0 when the key is absent, which updateState treats as the current
            // user's view.
            rank = getParams().getIntOrDefault(Constants.EXTRA_UID, 0);
        }
        return achievement;
    }

    public int getRank() {
        return rank;
    }
}
