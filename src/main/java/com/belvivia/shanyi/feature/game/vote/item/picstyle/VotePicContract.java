/*
 * Defines the picture-style option row. The view shows a name, an image URL, a vote count and an
 * add button, and the presenter reacts to vote taps and picture taps.
 */
package com.belvivia.shanyi.feature.game.vote.item.picstyle;

import com.belvivia.arch.app.collection.ItemContract;

/**
 * 图片版投票选项
 *
 */
public interface VotePicContract {
    interface VotePicView extends ItemContract.ItemView {
        // 显示选项名称
        void showName(String string);

        // 显示选项图片
        void showImage(String url);

        // 显示票数
        void showCount(int count);

        // 显示添加按钮
        void showAddButton(boolean show);
    }

    interface Presenter extends ItemContract.Presenter {

        /**
         * 投票按钮处理。
         */
        void onVote();

        /**
         * 打开大图。
         */
        void onPictureClick();

    }
}
