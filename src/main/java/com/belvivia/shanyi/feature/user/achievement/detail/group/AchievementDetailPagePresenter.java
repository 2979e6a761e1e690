/*
 * Keeps the detail pager's page counter in step with the selected page.
 */
package com.belvivia.shanyi.feature.user.achievement.detail.group;

import com.belvivia.arch.app.group.GroupPresenter;
import com.belvivia.shanyi.route.PageView;

public class AchievementDetailPagePresenter extends
        GroupPresenter<AchievementDetailPageContract.DetailPageView, AchievementDetailPageModel, PageView>
        implements AchievementDetailPageContract.Presenter {


    /**
     * index is zero-based, so the third page (index 2) is shown as 3.
     */
    @Override
    public void onPageSelected(int index) {
        getView().updatePageNum(index + 1);
    }


}
