/*
 * Declares the presenter and view contracts for a paged achievement detail dialog, whose view can
 * update its page counter.
 */
package com.belvivia.shanyi.feature.user.achievement.detail.group;

import com.belvivia.arch.app.group.GroupContract;

public interface AchievementDetailPageContract {

    interface Presenter extends GroupContract.Presenter {
    }

    interface DetailPageView extends GroupContract.GroupView {

        void updatePageNum(int position);
    }

}
