/*
 * Drives the captcha page's flows against the account service, branching on the model's type.
 * Requesting an SMS code starts a countdown held in disposable, and further requests are ignored
 * while it runs. An API error with code 101 reloads the image captcha. Submitting a code logs in
 * by token for type 8. For the other types it verifies the code and then either finishes a phone
 * binding or opens the password page. Releasing the view stops the countdown.
 */
package com.belvivia.shanyi.feature.account.register.captcha;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.LoginRequest;
import com.belvivia.shanyi.account.LoginStateEvent;
import com.belvivia.shanyi.feature.account.login.CaptchaInfo;
import com.belvivia.shanyi.feature.account.login.LoginResponse;
import com.belvivia.shanyi.feature.app.startoast.ToastValue;
import com.belvivia.shanyi.route.PageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RegisterCaptchaPresenter extends PassivePresenter<RegisterCaptchaContract.View2, RegisterCaptchaModel, PageView>
        implements RegisterCaptchaContract.Presenter {

    /**
     * The running countdown subscription; when it is non-null and not disposed, a code was sent
     * recently.
     */
    private Disposable disposable;

    @Override
    public void setAgreement(boolean agreement) {
        getModel().setAgreed(agreement);
    }

    @Override
    public void openAgreement() {
        getRouter().openAgreement();
    }

    @Override
    public void loadImgCaptcha() {
        // Fetches a new captcha image; a null result or an empty image string is ignored, so the
        // current image stays.
        AppServices.getAccountService().getLoginInfo().subscribe(new ErrorHandlingObserver<CaptchaInfo>() {

            @Override
            protected void onApiError(CodedException e) {
                super.onApiError(e);
            }

            @Override
            public void onNext(CaptchaInfo captchaInfo) {
                if (captchaInfo == null) {
                    return;
                }
                String imgBase64 = captchaInfo.getImgBase64();
                if (imgBase64 != null && imgBase64.length() > 0) {
                    getView().showImgCaptcha(imgBase64);
                }
            }
        });
    }

    @Override
    public void requestSmsCaptcha(String mobile, String imgCaptcha) {
        // a countdown is still running
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }
        // Raw-typed so the same observer can subscribe to both service calls below; the type 8
        // branch casts it to accept Object.
        ErrorHandlingObserver observer = new ErrorHandlingObserver<String>() {
            @Override
            protected void onApiError(CodedException e) {
                // Any API error is shown in the result line; code 101 also fetches a new image so
                // the user can retry.
                getView().showError(e.getMessage());
                if (e.getCode() == 101) {//需要图形验证码
                    loadImgCaptcha();
                }
            }

            @Override
            public void onNext(String message) {
                if (message != null) {
                    ToastHelper.showMessage(message);
                }
                // The countdown starts only after the server accepts the request. Each Long
                // emitted by fetchFirstId(60) is shown as seconds remaining. Completion resets the
                // label and disposes the subscription, which lets the guard above accept the next
                // request.
                disposable = AppServices.getAppService()
                        .fetchFirstId(60)
                        .subscribeWith(new ErrorHandlingObserver<Long>() {
                            @Override
                            public void onNext(Long aLong) {
                                getView().showCountdown(aLong.intValue());
                            }

                            @Override
                            public void onComplete() {
                                getView().showCountdown(0);
                                disposable.dispose();
                            }
                        });
            }
        };
        // Type 8 sends the launch device id, channel and sign with the request; every other type
        // sends the type itself.
        if (getModel().getType() == 8) { //短信绑定
            AppServices.getAccountService().submitForm(mobile, imgCaptcha, getModel().getDeviceId(), getModel().getChannel(), getModel().getSign())
                    .subscribe((Observer<? super Object>) observer);
        } else {
            AppServices.getAccountService().getPrizeCode(mobile, imgCaptcha, getModel().getType())
                    .subscribe(observer);
        }

    }

    @Override
    protected void onRender() {
        super.onRender();
        // Copies the launch params into the model after the base render; until this runs, getType
        // returns 0.
        getModel().loadConfig();
    }

    @Override
    public void closePage() {
        getRouter().exit();
    }

    @Override
    protected void onViewReleased() {
        // Releasing the view in type 8 before bindMobile has succeeded posts a login request with a
        // failure message. Once setLoggedIn(true) runs, this stops.
        if (!getModel().isLoggedIn()) {
            if (getModel().getType() == 8) {
                EventBus2.post(new LoginRequest("绑定手机号失败！"));//错误提示
            }
        }
        super.onViewReleased();
        // Stops any running countdown so its ticks no longer reach the view.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void submitSmsCaptcha(String mobile, String smsCaptcha) {
        // Type 8 skips the agreement check and the verification call below: the code goes straight
        // into a token login with the launch credentials, and API errors only show a toast.
        if (getModel().getType() == 8) { //短信比对成功走登录流程
            AppServices.getAccountService().loginByToken(mobile, smsCaptcha,
                            getModel().getDeviceId(),
                            getModel().getChannel(),
                            getModel().getSign())
                    .subscribe(
                            new ErrorHandlingObserver<LoginResponse>() {

                                @Override
                                protected void onApiError(CodedException e) {
                                    ToastHelper.showMessage(e.getMessage());
                                }

                                @Override
                                public void onNext(LoginResponse loginResponse) {
                                    // Set before exit, so onViewReleased no longer posts the failure
                                    // request.
                                    getModel().setLoggedIn(true);
                                    EventBus2.post(new LoginRequest(loginResponse));  //登录成功后
                                    getRouter().exit();
                                }
                            }
                    );
            return;
        }
        // Only type 0 requires the agreement; any other type except 8 goes straight to
        // verification.
        if (getModel().getType() == 0 && !getModel().isAgreed()) {
            ToastHelper.showMessage("请先同意《示例用户协议》");
            return;
        }
        AppServices.getAccountService().sendCaptchaCode(mobile, smsCaptcha, getModel().getType())
                .subscribe(
                        new ErrorHandlingObserver<RegisterResult>() {

                            @Override
                            protected void onApiError(CodedException e) {
                                getView().showError(e.getMessage());
                                if (e.getCode() == 101) {//需要图形验证码
                                    loadImgCaptcha();
                                }
                            }

                            @Override
                            public void onNext(RegisterResult result) {
                                // A null result does nothing, and the page stays open.
                                if (result == null) {
                                    return;
                                }
                                // Type 3 stores the new mobile on the current user and in shared
                                // preferences. If the result reports passwordSet 1, it posts the
                                // game-coin toast and exits without opening the password page.
                                if (getModel().getType() == 3) {
                                    AccountManager.getInstance().getUserInfo().setMobile(mobile); //更新用户信息中手机号
                                    //缓存手机号
                                    SharedPrefs.putStringInFile("shanyi_account", "bind_mobile", mobile);
                                    if (result.getPasswordSet() == 1) {
                                        //绑定手机号成功
                                        EventBus2.post(new ToastValue(result.getGameCoin()));
                                        getRouter().exit();
                                        return;
                                    }

                                }
                                // Every other case, including type 3 with a passwordSet other than
                                // 1, opens the password page with the result, type and coin, then
                                // closes this page.
                                getRouter().openRegisterPassword(result, getModel().getType(), result.getGameCoin());
                                getRouter().exit();
                            }
                        }
                );
    }

    //监听登录状态
    public void onEvent(LoginStateEvent event) {
        // Any login state event closes the page, whatever state it carries.
        getRouter().exit();
    }

    @Override
    protected void onViewBound(boolean rebound, boolean firstBound, boolean justFirstTime) {
        super.onViewBound(rebound, firstBound, justFirstTime);
        // Type 0 keeps the layout's default register look; other types go to showPageType, which
        // changes the page only for 1, 3 and 8.
        if (getModel().getType() != 0) {
            getView().showPageType(getModel().getType());
        }
    }
}
