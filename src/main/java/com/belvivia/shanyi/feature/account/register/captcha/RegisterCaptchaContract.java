/*
 * Pairs the captcha screen's view and presenter: the fragment implements View2 to render image
 * captchas, page variants, countdowns and errors, and the presenter implements Presenter to handle
 * the agreement, captcha requests, closing and submission triggered by the view's clicks.
 */
package com.belvivia.shanyi.feature.account.register.captcha;

import android.content.Context;

import com.belvivia.arch.app.PassiveContract;

public interface RegisterCaptchaContract {

    interface View2 extends PassiveContract.PassiveView {

        void showImgCaptcha(String imgBase64);

        void showPageType(int pageType);

        void showCountdown(int seconds);

        void showError(String message);

        Context getContext();
    }

    interface Presenter extends PassiveContract.Presenter {

        void setAgreement(boolean agreement);

        void openAgreement();

        void loadImgCaptcha();

        void requestSmsCaptcha(String mobile, String imgCaptcha);

        void closePage();

        void submitSmsCaptcha(String mobile, String captcha);
    }
}
