/*
 * Defines the two sides of the user-info row: the presenter pushes avatar, name and a countdown in
 * seconds to the view, and the view reports the login tap back to the presenter.
 */
package com.belvivia.shanyi.feature.user.newbie.item.user;

import com.belvivia.arch.app.collection.ItemContract;

public interface NewbieInfoContract {

    interface Presenter extends ItemContract.Presenter {

        /**
         * 点击登录
         */
        void onLoginClick();

    }

    interface NewbieInfoView extends ItemContract.ItemView {

        /**
         * 展示倒计时
         *
         * @param countdown
         */
        void showCountDown(long countdown);

        /**
         * 展示用户名
         *
         * @param userName
         */
        void showName(String userName);

        /**
         * 展示头像
         *
         * @param avatarUrl
         */
        void showAvatar(String avatarUrl);

    }
}
