package com.belvivia.shanyi.feature.main;

import android.app.Activity;
import android.net.Uri;

import com.belvivia.arch.app.group.GroupContract;
import com.belvivia.arch.core.Contracts;

public interface MainContract {

    /**
     * Implemented by MainActivity; selectPage comes from GroupContract.PageSelector.
     */
    interface View2 extends Contracts.View,
            GroupContract.PageSelector {

        /**
         * 设置 Tab2 图标动画
         *
         * @param selected 是否使用选中状态的动画
         */
        void setCircleIconAnimation(boolean selected);

        /**
         * 设置 Tab3 图标动画
         *
         * @param selected 是否使用选中状态的动画
         */
        void setMyIconAnimation(boolean selected);

        /**
         * 设置是否拦截触摸事件
         *
         * @param intercept 是否拦截
         */
        void setInterceptEnabled(boolean intercept);


        /**
         * 设置 新用户按钮 是否显示
         *
         * @param visible 是否显示
         */
        void setNewUserEntryVisible(boolean visible);

        /**
         * 弹出 wifi 下载确认对话框
         *
         * @param name 名称
         * @param size 大小
         */
        void showDownloadWifiConfirm(String name, long size);

        /**
         * 流量下载确认
         *
         * @param name 名称
         * @param size 大小
         */
        void showDownloadMobileConfirm(String name, long size);

        /**
         * 下载错误消息提示
         *
         * @param name     下载对象名称
         * @param typeIcon 下载对象状态图标
         */
        void showDownloadError(String name, int typeIcon);

        /**
         * 下载完成消息提示
         *
         * @param name     下载对象名称
         * @param typeIcon 下载对象状态图标
         */
        void showDownloadComplete(String name, int typeIcon);



        /**
         * 获取Activity实例
         *
         * @return Activity实例
         */
        Activity getActivity();

        /**
         * 设置"我的"标签的角标是否显示
         */
        void setMineBadgeVisible(boolean visible);

        /**
         * 设置"圈子"标签的角标是否显示
         */
        void setCircleBadge(boolean visible);

        /**
         * 设置维护提示是否显示
         */
        void setMaintenanceVisible(boolean visible);

        /**
         * 下载进度提示
         *
         * @param name   下载对象名称
         * @param gameId 作品 id
         */
        void showDownloadProgress(String name, int gameId);
    }

    /**
     * MainActivity calls selectTab with 0 to 3, in the tab order index, running, circle, my. It
     * calls setChildModeState only with 1 or 0.
     */
    interface Presenter extends Contracts.Presenter {

        /**
         * 选中当前标签
         *
         * @param page 当前标签
         */
        void selectTab(int page);

        /**
         * 主页面按钮返回处理
         */
        void handleBack();

        /**
         * Called once from MainActivity.onCreate, after the privacy, child-mode and new-user
         * checks.
         */
        void loadUserState();

        /**
         * 开始新手引导
         */
        void startNewUserGuide();

        /**
         * Called right after loadUserState in onCreate, before any deep link is handled.
         */
        void loadHomeData();

        /**
         * 打开协议链接
         *
         * @param url 链接
         */
        void openProtocolUrl(String url);

        /**
         * 设置青少年模式锁定状态
         *
         * @param state 1 锁定，0 解锁
         */
        void setChildModeState(int state);

        /**
         * 进入青少年模式
         */
        void enterTeenageMode();

        /**
         * 开始下载
         */
        void startDownload();

        /**
         * 处理 DeepLink
         * @param uri 链接
         */
        void handleDeepLink(Uri uri);

        /**
         * 隐私协议后处理
         */
        void onPrivacyConfirmed();
    }

}
