/*
 * Declares the two sides of the phone login screen. The view side lets the presenter show a
 * captcha image, an SMS countdown, prompts and the last-used account. The presenter side receives
 * one call for each user action on the form.
 */
package com.belvivia.shanyi.feature.account.login.phone;

import android.content.Context;

import com.belvivia.arch.app.PassiveContract;

public interface PhoneLoginContract {

    interface PhoneLoginView extends PassiveContract.PassiveView {

        /**
         * 是否显示验证码布局
         *
         * @param show
         */
        void showCaptcha(boolean show);


        /**
         * The fragment treats loginType 1 as a phone login, which shows mobile in place of name.
         */
        void showLastUser(String name, int loginType, String mobile);

        void showCaptchaImage(String base64Image);

        /**
         * time is a number of seconds; the fragment shows the request label again when it reaches
         * 0.
         */
        void updateSmsCountdown(int time);

        void showPrompt(String prompt);

        Context getContext();
    }

    interface Presenter extends PassiveContract.Presenter {

        /**
         * 刷新图形验证码
         */
        void refreshCaptcha();

        void sendSmsCode(String mobile, String captcha);

        /**
         * 微博登录
         */
        void loginByWeibo();

        void checkMobile(String mobile);

        /**
         * 微信登录
         */
        void loginByWechat();

        /**
         * qq登录
         */
        void loginByQq();

        /**
         * 关闭登录页
         */
        void close();

        /**
         * 4399登录
         */
        void loginByGameCenter();

        void switchLoginWay();

        /**
         * vcode is the SMS code and captcha is the image captcha text; the fragment calls this
         * only once mobile and vcode are non-empty.
         */
        void login(String mobile, String vcode, String captcha);

        void register();
    }
}
