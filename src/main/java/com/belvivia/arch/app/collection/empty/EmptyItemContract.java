package com.belvivia.arch.app.collection.empty;

import androidx.annotation.DrawableRes;

import com.belvivia.arch.app.collection.ItemContract;

/**
 * 空状态 MVP
 *
 */
public interface EmptyItemContract {

    /**
     * 空状态钩子
     *
     */
    interface Presenter extends ItemContract.Presenter {

        /**
         * 重新加载点击回调
         */
        void onReloadClick();

        /**
         * 操作按钮点击回调事件
         */
        void onActionClick();
    }

    /**
     * 空状态展示 UI
     *
     */
    interface EmptyItemView extends ItemContract.ItemView {

        /**
         * 显示空状态界面
         *
         * @param imageRes 图标
         * @param message 消息内容代码设置
         * @param messageRes 消息内容
         * @param secondMessage 第二文案代码设置
         * @param secondMessageRes 第二文案
         * @param actionButtonText 按钮文案代码设置
         * @param actionButtonRes 按钮文案
         * @param backgroundColor 背景颜色
         */
        void showEmpty(@DrawableRes int imageRes, CharSequence message, int messageRes,
                       CharSequence secondMessage, int secondMessageRes,
                       String actionButtonText, int actionButtonRes,
                       int backgroundColor);
    }
}
