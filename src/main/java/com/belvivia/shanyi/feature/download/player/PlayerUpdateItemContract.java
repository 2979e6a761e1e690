/*
 * Pairs the player-update row presenter, which starts the player download, with the row view it
 * drives. That view shows a title, a description and a download button with two states.
 * PlayerUpdateItemPresenter and PlayerUpdateItemViewHolder implement the two sides.
 */
package com.belvivia.shanyi.feature.download.player;

import com.belvivia.arch.app.collection.ItemContract;

public interface PlayerUpdateItemContract {

    interface Presenter extends ItemContract.Presenter {
        /**
         * 开始下载播放器更新
         */
        void download();
    }

    interface View2 extends ItemContract.ItemView {

        /**
         * 显示标题
         *
         * @param title 标题
         */
        void showTitle(String title);

        /**
         * 显示描述
         *
         * @param describe 描述
         */
        void showDescribe(String describe);

        /**
         * 显示下载状态
         *
         * @param isDownLoading 是否下载中
         */
        void showDownloadState(boolean isDownLoading);

    }

}
