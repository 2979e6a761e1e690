/*
 * Declares the view and presenter pair for the horizontal gift row. The presenter turns a tapped
 * gift into showGiftDialog, filled with counts from the model. The view calls sendGift when the
 * user confirms, and the presenter reports back through showSendLoading and showSendResult.
 */
package com.belvivia.shanyi.feature.game.role.gift.horizontal;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.game.role.gift.RoleGift;
import com.belvivia.shanyi.feature.game.role.gift.RoleGiftBalance;
import com.belvivia.shanyi.feature.game.role.gift.RoleGiftData;

import java.util.List;

public interface HorRoleGiftItemContract {
    interface View2 extends ItemContract.ItemView {

        void showGiftDialog(boolean vipCard, RoleGift gift, RoleGiftBalance account, boolean expired, int appRemain, int vipFreeGiftRemain, int starGiftRemain, int starGiftTotal, int appFreeGiftTotal, int vipFreeGiftTotal);

        void dismissGiftDialog();

        void showSendLoading(boolean show);

        void showSendResult(RoleGiftData data, String giftName, int guard, int starGiftTotal, int appFreeGiftTotal, int vipFreeGiftTotal);

        void showGiftList(boolean inBackpack , List<RoleGift> gifts);

    }

    interface Presenter extends ItemContract.Presenter {

        /**
         * The view passes totalPrice and guard already multiplied by count.
         */
        void sendGift(int totalPrice, int giftId, int count, String giftName, int guard);

        void recharge();

        void selectGift(RoleGift gift);

        void openStarGuide();

        void openVip();
    }

}
