/*
 * Declares what an achievement row can show, a header with counts and a list of badge icons, and
 * the clicks its presenter handles.
 */
package com.belvivia.shanyi.feature.user.myhonor.achievefragment.item;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.api2.AchieveBadge;

import java.util.List;

public interface GameAchieveItemContract {

  interface GameAchieveItemView extends ItemContract.ItemView {

    void showIcons(List<AchieveBadge> list);

    /**
     * count is the total and unlockCount the unlocked number.
     */
    void showHeader(String name, int count, int unlockCount);

  }

  interface Presenter extends ItemContract.Presenter {

    void onMoreClick();

    void onIconClick(int position, AchieveBadge item);

    void onWorksClick();

  }
}
