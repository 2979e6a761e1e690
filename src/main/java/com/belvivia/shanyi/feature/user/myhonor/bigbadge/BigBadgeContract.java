/*
 * Pairs a badge-detail view with its presenter: the presenter keeps the current badge and passes
 * it to showBadge, which the view splits into the finer setters below. The view reports adorn and
 * detail taps back, and calls setBadge when the user switches to a sibling badge.
 */
package com.belvivia.shanyi.feature.user.myhonor.bigbadge;

import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.feature.user.myhonor.Badge;

import java.util.List;

public interface BigBadgeContract {
    interface BigBadgeView extends Contracts.View {

        void setName(String name);

        void setImage(String image);

        void showAdornState(boolean isReceive, boolean isAdorn);

        void setDetailVisible(boolean visible);

        void setFirstTip(String firstTip);

        void setSecondTip(String secondTip);

        void showBadge(Badge badge, boolean isFirst);

        void showReceiveState(boolean isReceivable, boolean statusEnded, boolean only_pc, boolean externalLink);

        void showExpired(boolean isExpired);

        void showBrotherBadges(List<Badge> brothers, int currentIndex);

        void showEndTime(Badge badge);
    }

    interface Presenter extends Contracts.Presenter {

        void setBadge(Badge badge);

        void onDetailClick();

        void onAdornClick();
    }

}
