/*
 * Declares the presenter and view contract for the downloading-tasks group screen, whose view
 * selects one of two tabs and shows or hides a count badge on each.
 */
package com.belvivia.shanyi.feature.download.doing.group;

import com.belvivia.arch.app.group.GroupContract;

public interface GameDownloadingGroupContract {

    interface Presenter extends GroupContract.Presenter {

    }

    interface GameDownloadingGroupView extends GroupContract.GroupView {

        /**
         * 显示红点
         *
         * @param count 显示的个数
         * @param isMini 是否为小游戏
         */
        void showRedPoint(int count, boolean isMini);

        void selectTab(int position);

        /**
         * 隐藏红点
         *
         * @param isMini 是否为小游戏
         */
        void hideRedPoint(boolean isMini);
    }

}
