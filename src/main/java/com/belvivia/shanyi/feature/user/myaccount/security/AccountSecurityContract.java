package com.belvivia.shanyi.feature.user.myaccount.security;

import com.belvivia.arch.core.Contracts;

/**
 * Pairs the account-security screen's view and presenter: the presenter reports each item's state
 * through the four show methods, and the view calls the three open methods when a row or its
 * button is tapped.
 */
public interface AccountSecurityContract {


    /**
     * 账户与安全契约
     */
    interface AccountSecurityView extends Contracts.View {
        /**
         * 显示手机绑定状态
         */
        void showPhoneBinding(boolean phoneUnbound, String phoneNum);

        /**
         * 显示实名认证状态
         */
        void showRealName(boolean uncertified);

        /**
         * 显示安全等级
         */
        void showSecurityRank(int rank);

        /**
         * 显示设置密码状态
         */
        void showPassword(boolean passwordUnset, boolean phoneBound);
    }

    /**
     * Each open method checks its own preconditions, such as the phone check in the presenter
     * before a password can be set.
     */
    interface Presenter extends Contracts.Presenter {


        /**
         * 实名认证
         */
        void openRealName();

        /**
         * 绑定手机
         */
        void openPhoneBinding();

        /**
         * 设置密码
         */
        void openSetPassword();


    }
}
