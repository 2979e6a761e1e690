/*
 * Defines the two sides of the VIP row: the presenter hands the list of card options to the view,
 * and the view reports the open-VIP tap back.
 */
package com.belvivia.shanyi.feature.user.newbie.item.vip;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.user.vip.VipCardOption;

import java.util.List;

public interface NewbieVipContract {

    interface Presenter extends ItemContract.Presenter {

        /**
         * 点击开通vip
         */
        void onOpenVipClick();

    }

    interface NewbieVipView extends ItemContract.ItemView {

        /**
         * 展示亮钻卡
         *
         * @param cards
         */
        void showCards(List<VipCardOption> cards);

    }
}
