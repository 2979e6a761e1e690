package com.belvivia.arch.app.collection.more;

import com.belvivia.arch.app.collection.ItemContract;

/**
 * 更多
 *
 */
public interface MoreItemContract {

    /**
     * 更多钩子
     *
     */
    interface Presenter extends ItemContract.Presenter {

    }

    /**
     * 更多 UI
     *
     */
    interface MoreItemView extends ItemContract.ItemView {

        /**
         * 显示无更多记录
         */
        void showNoMoreTextRes(int textRes);

        /**
         * 显示无更多记录
         */
        void showNoMoreText(String text);


        /**
         * 背景颜色
         */
        void showBackgroundColor(int backgroundColor);

        /**
         * 角标
         *
         * @param back 背景美术资源
         * @param text 角标文本
         * @param res 角标图标资源
         * @param textColor 角标文本颜色
         */
        void showBadge(int back, String text, int res, int textColor);

        /**
         * 显示是否无更多
         *
         * @param show 是否显示
         */
        void showNoMore(boolean show);

        /**
         * 显示进度
         *
         * @param show 是否显示
         */

        void showProgress(boolean show);

        /**
         * 显示失败信息
         *
         * @param show 是否显示
         * @param failedMessageRes 失败信息
         */
        void showFailedMessageRes(boolean show, int failedMessageRes);

        /**
         * 显示失败信息
         *
         * @param show 是否显示
         * @param failedMessage 失败信息
         */
        void showFailedMessage(boolean show, String failedMessage);

    }

}
