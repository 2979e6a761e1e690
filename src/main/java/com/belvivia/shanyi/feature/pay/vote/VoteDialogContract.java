/*
 * Declares the vote dialog's MVP pair. The presenter receives the chosen count, the choice between
 * coins and stars, and the send, recharge and membership actions. The view shows balances, the
 * price for the count, one of three bottom states (send, recharge, stars short) and the membership
 * banner, and can close itself.
 */
package com.belvivia.shanyi.feature.pay.vote;

import com.belvivia.arch.core.Contracts;

public interface VoteDialogContract {

    interface Presenter extends Contracts.Presenter {

        /**
         * 设置投票数量
         */
        void setVoteCount(int money);

        /**
         * 选择币支付
         */
        void selectCoin();

        /**
         * 确定投票
         */
        void vote();

        /**
         * 选择星星支付
         */
        void selectStar();

        /**
         * 打开会员
         */
        void openVip();

        /**
         * 充值
         */
        void recharge();
    }

    interface View2 extends Contracts.View {

        /**
         * 显示币和星星余额
         */
        void showCoinCounts(long coinCount, long starCount);

        /**
         * 显示投票价格和星星价格
         */
        void showVoteCost(int coins, boolean star);

        /**
         * 显示支付按钮
         */
        void showSendButton();

        /**
         * 显示充值按钮
         */
        void showRechargeNotice();

        /**
         * 显示星星不足
         */
        void showStarNotEnough();

        /**
         * 关闭弹窗
         */
        void dismissDialog();

        /**
         * 显示会员信息
         */
        void showCardMessage(String desc, int status);

    }


}
