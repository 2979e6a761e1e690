/*
 * Binds an achievement badge onto its list item view and routes item clicks to a detail screen. It
 * reads everything from AchievementItemModel. On a click it finds the badge's index in its group
 * and chooses between the paged group detail and the single detail.
 */
package com.belvivia.shanyi.feature.user.achievement.item;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.api2.AchieveBadge;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

public class AchievementItemPresenter extends
        ItemPresenter<AchievementItemContract.AchievementItemView, AchievementItemModel, PageView> implements
        AchievementItemContract.Presenter {

    @Override
    protected void onNormalState() {
        AchieveBadge achievement = getModel().getAchievement();
        getView().setIcon(achievement.getIcon());
        getView().setName(achievement.getTitle());
        getView().setDesc(achievement.getDescription());
        // The mask is shown exactly when the badge is locked.
        getView().setMaskVisible(!achievement.isUnlocked());
    }

    @Override
    public void onItemClick(int position) {
        // index stays 0 when there is no group, the list is empty, or no id matches.
        String id;
        int index = 0;
        // locate the clicked achievement within its group
        if (getModel().getAchievementGroup() != null
                && !StringUtils2.isEmpty(getModel().getAchievementGroup().getList())) {
            id = getModel().getAchievement().getId();
            // The loop does not stop at a match, so the last equal id wins. With group ids [a, b,
            // c] and a clicked badge b, index becomes 1.
            for (int i = 0; i < getModel().getAchievementGroup().getList().size(); i++) {
                if (id != null && id.equals(getModel().getAchievementGroup().getList().get(i).getId())) {
                    index = i;
                }
            }
        }
        // A non-zero position opens the group pager. Position 0 with jumpToDetail opens the single
        // detail. Any other case opens the pager at position 0.
        if (getModel().getPosition() != 0) {
            getRouter().showAchievementDetailPage(index, getModel().getAchievementGroup(), getModel().getPosition());
        } else if (getModel().isJumpToDetail()) {
            getRouter().showAchievementDetail(getModel().getAchievement());
        } else {
            getRouter().showAchievementDetailPage(index, getModel().getAchievementGroup(), getModel().getPosition());
        }
        // The event is logged after every click, whichever screen was opened.
        Analytics.onEvent("achievement_list");

    }
}
