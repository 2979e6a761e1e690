/*
 * Defines both sides of the login screen. The view shows the captcha area, its image, prompts and
 * last-user details when the presenter asks. The presenter receives each user action: password
 * login, the social and game-box logins, registration, password recovery, the account check,
 * captcha refresh, closing and switching login way. LoginFragment implements the view and forwards
 * its clicks to the presenter.
 */
package com.belvivia.shanyi.feature.account.login;

import android.content.Context;

import com.belvivia.arch.app.PassiveContract;

/**
 * 登录界面契约
 */
public interface LoginContract {

    interface View2 extends PassiveContract.PassiveView {

        /**
         * 获取上下文对象
         */
        Context getContext();

        /**
         * 显示或隐藏图形验证码输入区域
         */
        void showCaptcha(boolean show);

        /**
         * 显示上次的登录的相关信息
         */
        void showLastUser(String loginName, int way, String tel);

        /**
         * 显示图形验证码
         */
        void showCaptchaImage(String image);

        /**
         * 显示提示信息(主要显示在 验证码 下面的提示框)
         */
        void showPrompt(String prompt);

    }

    /**
     * LoginFragment calls these from its click and focus handlers. login gets the raw field text
     * only after the fragment's empty-field checks pass.
     */
    interface Presenter extends PassiveContract.Presenter {

        /**
         * 账号密码登录
         */
        void login(String tel, String password, String captcha);

        /**
         * 游盒登录
         */
        void gameBoxLogin();

        /**
         * qq登录
         */
        void qqLogin();

        /**
         * 微信登录
         */
        void wechatLogin();

        /**
         * 微博登录
         */
        void weiboLogin();

        /**
         * 注册
         */
        void register();

        /**
         * 忘记密码
         */
        void forgetPassword();

        /**
         * 验证账号
         */
        void checkAccount(String account);

        /**
         * 刷新图形验证码
         */
        void refreshCaptcha();

        /**
         * 关闭界面
         */
        void close();

        /**
         * 切换登录方式
         */
        void switchLoginWay();

    }
}
