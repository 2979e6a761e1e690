/*
 * Defines the two halves of one gift list item: the presenter sends gifts and routes to other
 * pages, and the item view draws the row, its send popup and its dialogs. A click reaches the
 * presenter, which calls showGiftDialog; the popup's send button calls sendGift, and the presenter
 * answers with showSendLoading and showSendResult.
 */
package com.belvivia.shanyi.feature.game.role.gift;

import com.belvivia.arch.app.collection.ItemContract;

public interface RoleGiftItemContract {


    /**
     * sendGift receives price and guardValue already multiplied by count, as the popup computes
     * them; count is passed separately.
     */
    interface Presenter extends ItemContract.Presenter{

        /**
         * 查看如何获取星星
         */
        void openStarGuide();

        /**
         * 赠送礼物
         */
        void sendGift(int price, int giftId, int count, String comment,int guardValue);

        /**
         * 去开通闪卡
         */
        void openVipCard();
        /**
         * 去充值
         */
        void openRecharge();
    }


    interface RoleGiftItemView extends ItemContract.ItemView{

        /**
         * Closes the send popup and marks the close as not made by the user.
         */
        void dismissGiftDialog();


         /**
          * Toggles the spinner inside the send popup and has no effect once that popup is closed.
          */
         void showSendLoading(boolean isShow);

        /**
         * 设置价格
         */
        void setPriceText(int type, String totalPrice);

        /**
         * 设置名字
         *
         * @param name
         */
        void setName(String name);

        /**
         * 设置图片
         *
         * @param url
         */
        void setImage(String url);

        /**
         * 设置拥有数量
         * @param count
         */
        void setPriceCount(int count);

        /**
         * 显示赠送结果
         *
         * @param data
         */
        void showSendResult(RoleGiftData data,String image,int guardValue,int starGiftTotal,int appFreeGiftTotal,int vipFreeGiftTotal);

        /**更新守护值
         * @param isVipOpened
         * @param guard
         */
        void updateGuard(boolean isVipOpened,int guard);

        /**
         * 显示礼物信息
         */
        void showGiftDialog(boolean isVipOpened, RoleGift model, RoleGiftBalance balance, boolean freeGiftOpened, int freeGiftRemain, int vipFreeGiftRemain, int starGiftRemain,
                            int starGiftTotal, int appFreeGiftTotal,int vipFreeGiftTotal);

    }

}
