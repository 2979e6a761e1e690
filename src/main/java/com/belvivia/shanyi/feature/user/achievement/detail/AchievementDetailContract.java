/*
 * View and presenter contract for the achievement detail screen. The view has one setter per badge
 * field plus updateState.
 */
package com.belvivia.shanyi.feature.user.achievement.detail;

import com.belvivia.arch.core.Contracts;

/**
 * 成就详情
 *
 */
public interface AchievementDetailContract {

    interface Presenter extends Contracts.Presenter {
    }

    interface AchievementDetailView extends Contracts.View {
        void showImage(String icon);

        void showName(String title);

        void showDesc(String desc);

        void showRank(int rank);

        void showTime(String time);

        void showTotal(int total);

        /**
         * Decides the visibility of the rank, the time and the locked mask from the unlock flag
         * and the rank parameter.
         */
        void updateState(boolean unlocked, int rank);
    }
}
