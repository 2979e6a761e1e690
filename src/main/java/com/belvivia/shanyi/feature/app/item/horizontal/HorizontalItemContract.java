/*
 * Defines how a horizontal strip row is split between presenter and view. The presenter picks
 * which show method to call from the model's lists, and the view's inner adapters call back into
 * the presenter for item clicks, votes and coupons.
 */
package com.belvivia.shanyi.feature.app.item.horizontal;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.GameRoleInfo;
import com.belvivia.shanyi.feature.game.vote.GamePoll.PollOption;
import com.belvivia.shanyi.feature.user.appointment.Appointment;
import com.belvivia.shanyi.feature.user.newbie.NewbieReward.Coupon2;

import java.util.List;

public interface HorizontalItemContract {

    interface HorizontalItemView extends ItemContract.ItemView {

        void showVotePics(List<PollOption> votePics);

        void showNewbieGames(List<Game> newbieGames);

        /**
         * Opens a confirmation dialog whose confirm button calls receiveCoupon with the same
         * coupon.
         */
        void showCouponTip(String coupon);

        void showMiniGames(List<Game> games);

        void showAppointments(List<Appointment> appointments);

        void showImages(List<ImageItem> images);

        void showGameRoles(List<GameRoleInfo> roles, boolean hasMore);

        /**
         * The coupon identifies which reward counts as received; the presenter passes it again
         * after a successful claim.
         */
        void showNewbieRewards(List<Coupon2> rewards, String coupon);
    }


    interface Presenter extends ItemContract.Presenter {

        void onVoteClick(int voteId, int optionId);

        void receiveCoupon(String coupon);

        void onCouponClick(String coupon);

    }
}
