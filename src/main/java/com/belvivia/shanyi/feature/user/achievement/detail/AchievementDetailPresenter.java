/*
 * On every view bind, the presenter reads the badge from the model and pushes its fields to the
 * view. The rank and unlock time are shown only for unlocked badges, and nothing is shown when the
 * params hold no badge.
 */
package com.belvivia.shanyi.feature.user.achievement.detail;

import com.belvivia.arch.core.AbstractPresenter;
import com.belvivia.shanyi.api2.AchieveBadge;
import com.belvivia.shanyi.route.PageView;

/**
 * 成就详情
 *
 */
public class AchievementDetailPresenter extends
        AbstractPresenter<AchievementDetailContract.AchievementDetailView, AchievementDetailModel, PageView>
        implements AchievementDetailContract.Presenter {

    @Override
    protected void onViewBound(boolean firstBind, boolean changed, boolean recreated) {
        super.onViewBound(firstBind, changed, recreated);
        AchieveBadge achievement = getModel().getAchievement();
        if (achievement != null) {
            getView().showImage(achievement.getIcon());
            getView().showName(achievement.getTitle());
            getView().showDesc(achievement.getDescription());
            getView().showTotal(achievement.getCount());
            if (achievement.isUnlocked()) {
                getView().showRank(achievement.getRank());
                getView().showTime(achievement.getUnlockTime());
            }
            // This must follow getAchievement, which is what loads the model's rank; before that
            // call getRank returns 0.
            getView().updateState(achievement.isUnlocked(), getModel().getRank());
        }
    }
}
