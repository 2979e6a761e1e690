/*
 * Contract for a growth row: the view holder forwards bonus taps to the presenter, and the
 * presenter pushes the image, the growth value, the bonus states and the claim dialogs back to the
 * view.
 */
package com.belvivia.shanyi.feature.user.newbie.item.daily.growup;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.user.newbie.NewbieReward;

import java.util.ArrayList;

public interface NewbieGrowUpContract {

    interface Presenter extends ItemContract.Presenter {
        /**
         * The index is the bonus slot position, 0 to 4, taken from which of the five bonus buttons
         * was tapped.
         */
        void claimBonus(int index);
    }

    interface View2 extends ItemContract.ItemView {
        void showRewardImage(String imageUrl);

        void showBonuses(ArrayList<NewbieReward.Bonus2> bonuses);

        void setGrowUpValue(int value);

        /**
         * The message becomes the dialog title, and each BonusItem becomes one row in the dialog.
         */
        void showBonusDialog(String message, ArrayList<NewbieReward.BonusItem> bonuses);
    }
}
