/*
 * Pairs presenter actions (open game detail, log in) with view callbacks (guard value and rank,
 * game entry), built on the collection page contracts.
 */
package com.belvivia.shanyi.feature.game.role.guard;

import com.belvivia.arch.app.collection.CollectionContract;

public interface RoleGuardContract {
    interface Presenter extends CollectionContract.Presenter {

        /**
         * 前往游戏详情
         */
        void openGameDetail();

        /**
         * 登陆
         */
        void handleLogin();
    }

    interface View2 extends CollectionContract.View2 {

        void showGuardInfo(boolean login, long value, String rank);

        /**
         * 展示 前往 进行游戏入口
         */
        void showGameEntry(int type);
    }
}
