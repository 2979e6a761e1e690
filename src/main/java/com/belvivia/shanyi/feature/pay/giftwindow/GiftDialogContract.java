package com.belvivia.shanyi.feature.pay.giftwindow;

import com.belvivia.arch.app.collection.CollectionContract;

/**
 * 礼物对话框逻辑声明
 */
public interface GiftDialogContract {
    /**
     * Callbacks the gift dialog view forwards to its presenter. GiftDialogFragment calls
     * onGiftSent when the send button fires, and calls onDismissed before onSendGift when it
     * closes.
     */
    interface Presenter extends CollectionContract.Presenter {
        /**
         * 显示礼物
         */
        void onShowGifts();

        /**
         * 显示背包
         */
        void onShowBackpack();

        /**
         * 送了礼物
         */
        void onGiftSent();

        /**
         * 如何获取星币
         */
        void onHowToGetStar();

        /**
         * 充值
         */
        void onRecharge();

        /**
         * 改变礼物数量
         */
        void onCountChanged(int count);

        /**
         * 对话框已经被dismiss了
         */
        void onDismissed();

        /**
         * Called when the backpack instruction text is tapped.
         */
        void onBackpackInstruction();

        /**
         * Called when the noble card strip shown by showVipCard is tapped.
         */
        void onVipCardClick();

        /**
         * 真的发送礼物
         *
         * @param sendFrom
         */
        void onSendGift(String sendFrom);
    }

    /**
     * Screen operations the presenter drives; GiftDialogFragment implements them.
     */
    interface View2 extends CollectionContract.View2 {


        /**
         * 显示价格
         *
         * @param price
         */
        void showPrice(String name, long price, int count, boolean isStar, long contribution);

        /**
         * 显示情况
         *
         * @param star
         */
        void showTotals(long coin, long star);

        /**
         * 结束并发送数据
         *
         * @param flag
         */
        void closeAndSend(boolean flag, String from);

        /**
         * In GiftDialogFragment this opens a prompt whose positive button calls onHowToGetStar.
         */
        void showStarNotEnough();

        /**
         * In GiftDialogFragment this opens a prompt whose positive button calls onRecharge.
         */
        void showCoinNotEnough();


        /**
         * 显示提示
         *
         * @param messageId
         */
        void showToast(int messageId);

        /**
         * 显示是否有背包
         *
         * @param flag
         */
        void showBadge(boolean flag);

        /**
         * 当前是否是星币模式
         *
         * @param starMode
         */
        void setStarMode(boolean starMode);

        /**
         * 显示空布局
         *
         * @param boo
         */
        void showEmptyState(boolean boo);

        /**
         * 设置参数
         *
         * @param count
         */
        void setMaxCount(int count);

        /**
         * 设置参数
         *
         * @param count
         */
        void setCount(int count);

        /***
         * 需要显示出的封皮
         *
         */
        void showCover(String cover);

        /**
         * 需要显示工作在总热榜的排行
         *
         */
        void showWorkRank(int rank);

        /**
         * 上周排名
         *
         * @param rank
         */
        void showLastWeekRank(int rank);

        /**
         * 周贡献值
         *
         * @param value
         */
        void showWeeklyContribution(long value);

        /**
         * 何以获取更高排名的文案
         *
         * @param rank
         * @param value
         */
        void showContributionHint(int rank, long value);

        /**
         * 播放动画
         */
        void playEggShellAnimation();

        /**
         * 显示贵族卡片
         *
         * @param message
         * @param type    1=显示领取任务，2=显示开通贵族卡
         */
        void showVipCard(String message, int type);
    }
}
