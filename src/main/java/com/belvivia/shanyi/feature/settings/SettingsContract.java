/*
 * Pairs the settings View with its Presenter. The activity implements View and forwards user
 * actions to Presenter methods, and the presenter answers by calling the View's display methods.
 * Confirmation flows span both sides. cleanCache asks the view for a dialog whose confirm calls
 * clearCache, and onLogoutClick leads to showLogoutDialog, whose confirm calls logout.
 */
package com.belvivia.shanyi.feature.settings;

import android.app.Activity;

import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.feature.app.upgrade.VersionInfo;

/**
 * 设置页.
 */
public interface SettingsContract {

    interface View extends Contracts.View {

        /**
         * 显示或隐藏"介绍"项的红点
         */
        void showIntroductionTip(boolean show);

        /**
         * 显示缓存大小
         */
        void setCacheSize(String cacheSize);

        /**
         * Sets the switch to the stored hardware-start choice.
         */
        void setHardwareSwitch(boolean open);

        /**
         * Receives the active environment name so that its menu item can be hidden.
         */
        void updateEnvMenu(String env);

        /**
         * 获取Activity
         */
        Activity getActivity();

        /**
         * 弹出退出登录确认框
         */
        void showLogoutDialog();

        /**
         * 隐藏键盘
         */
        void hideKeyboard();

        /**
         * 弹出清除缓存确认框
         */
        void showCleanCacheDialog();

        /**
         * 显示更新状态
         */
        void showNewVersion(VersionInfo versionInfo);


        /**
         * Shows the row only when the status is "1".
         */
        void showYiZhe(String is);

        /**
         * 设置登录文字
         */
        void setLogoutText(boolean isLogin);

    }

    interface Presenter extends Contracts.Presenter {

        /**
         * 清除缓存
         */
        void clearCache();

        /**
         * 查看版本
         */
        void checkVersion();

        /**
         * 打开"关于我们"
         */
        void openAbout();

        /**
         * 打开"新功能介绍"
         */
        void openIntroduction();


        /**
         * Saves the user's hardware-start choice.
         */
        void setHardwareStart(boolean isHard);


        void openPrivacy();

        /**
         * 切换环境
         */
        void switchEnv(String env);

        /**
         * 点击"退出登录"
         */
        void onLogoutClick();

        /**
         * 清理缓存文件
         */
        void cleanCache();

        /**
         * 退出登录
         */
        void logout();

        /**
         * Opens the get-code page for the yi_zhe row.
         */
        void openYiZhe();
    }

}
