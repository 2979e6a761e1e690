/*
 * Contract pairing the new-user reward card's view, which renders three login-day slots and a
 * login or delete control, with the presenter that handles login, closing and reward claims.
 */
package com.belvivia.shanyi.feature.app.item.reward;

import com.belvivia.arch.app.collection.ItemContract;

public interface RewardNewUserContract {

    interface View2 extends ItemContract.ItemView {

        /**
         * 连续登录第一天的显示状态
         */
        void setFirstDay(int status);

        /**
         * 连续登陆第二天的显示状态
         */
        void setSecondDay(int status);

        /**
         * 连续登陆第三天的显示状态
         *
         * @param status 状态
         * @param type 第三天待领取时决定显示的文案
         */
        void setThirdDay(int status, int type);

        /**
         * 设置是否是已经登录状态
         *
         * @param login true 显示可删除状态
         */
        void setLoggedIn(boolean login);
    }

    /**
     * The view holder passes the day number, 1 to 3, as the argument to receiveReward.
     */
    interface Presenter extends ItemContract.Presenter {

        /**
         * 去登录
         */
        void login();

        /**
         * 删除当前item
         */
        void close();

        /**
         * 领取奖励
         */
        void receiveReward(int position);
    }
}
