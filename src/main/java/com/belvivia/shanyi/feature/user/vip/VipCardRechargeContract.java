/*
 * Contract between the VIP card recharge screen and its presenter. The view shows the account, the
 * VIP state and the card options, and the presenter gets card selections, link clicks and URLs to
 * open.
 */
package com.belvivia.shanyi.feature.user.vip;

import com.belvivia.arch.app.content.ContentContract;

import java.util.List;

public interface VipCardRechargeContract {
    interface View2 extends ContentContract.ContentView {
        /**
         * 展示用户名
         */
        void showUserName(String userName);

        /**
         * 显示用户未登录状态
         *
         * @param isRestScreen 为true->重置屏幕视图可见性
         */
        void showLoggedOut(boolean isRestScreen);

        /**
         * 展示用户头像
         */
        void showAvatar(String url);

        /**
         * 处理加载页面失败的情况
         */
        void onError();

        /**
         * The fragment picks renew or open wording from vipStatus, shows endTime only when it is
         * non-empty, and uses vipLevel and day for the user type icon.
         */
        void showVipState(boolean vipStatus, int vipLevel, int day, String endTime);

        /**
         * Replaces the displayed card options. Each option's position in this list is the index
         * later passed to selectCard.
         */
        void showCards(List<VipCardOption> options);
    }

    interface Presenter extends ContentContract.Presenter {
        /**
         * 处理选择闪卡事件
         *
         * @param index 选中闪卡索引
         */
        void selectCard(int index);

        void loadUrl(String url);

        /**
         * 点击《特权页》
         */
        void onDescClick();

        /**
         * 点击隐私政策
         */
        void onPrivacyClick();

        /**
         * 点击账户说明
         */

        void onAccountClick();

        /**
         * 点击闪卡使用条款
         */
        void onVipCardDescClick();

        /**
         * 点击《用户使用权利协议》
         */
        void onProtocolClick();
    }
}
