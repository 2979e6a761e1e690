/*
 * Drives the password page from a numeric step and an optional captcha result, both passed in the
 * page parameters. When the view binds, the step is stored in the state and sent to the view.
 * submit then checks field lengths and matches and, based on the stored step, calls one of four
 * account service requests. API errors appear in the view. Success ends in a toast and exit, a
 * reward event and exit, a stored login, or a jump to real-name certification.
 */
package com.belvivia.shanyi.feature.account.register.password;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.account.login.LoginResponse;
import com.belvivia.shanyi.feature.account.register.captcha.RegisterResult;
import com.belvivia.shanyi.feature.app.startoast.ToastValue;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.UserInfo;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.push.PushAliasHelper;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.route.UrlBuilder;

public class RegisterPasswordPresenter extends
        PassivePresenter<RegisterPasswordContract.View2, RegisterPasswordState, PageView> implements
        RegisterPasswordContract.Presenter {

    @Override
    protected void onViewBound(boolean first, boolean created, boolean viewCreate) {
        super.onViewBound(first, created, viewCreate);

        // Both extras default to 0 when absent, and a nonzero star count shows the reward toast
        // straight away.
        int step = getParameters().getInt(Constants.EXTRA_REGISTER_TYPE, 0);
        int gameCoin = getParameters().getInt(Constants.EXTRA_REGISTER_STAR_COUNT, 0);
        if (gameCoin != 0) {
            getRouter().showStarToast(gameCoin);
        }

        // The step is stored before the view is told about it, and submit and the request methods
        // read it back from the state later.
        getModel().setStep(step);
        if (step != 0) {
            getView().showStep(step);
        } else {
            RegisterResult captchaObject = getCaptcha();
            if (captchaObject != null && captchaObject.getRealNameStatus() != 0) {
                getView().showStep(9);
            }
        }
    }

    @Override
    public void submit(String password, String password2, String passwordConfirm) {
        // Both of the first two fields must be nonempty, and each must be 8 to 20 characters
        // inclusive. For example, a 7-character password is rejected and a 20-character one
        // passes. An empty first field gives the empty-password message even when the second field
        // is filled.
        if (password.length() > 0 && password2.length() > 0) {
            if ((password.length() < 8) || (password.length() > 20)) {
                getView().showError("请设置8-20个字符的密码");
                return;
            }
            if ((password2.length() < 8) || (password2.length() > 20)) {
                getView().showError("请设置8-20个字符的密码");
                return;
            }
        } else {
            getView().showError("密码不能为空");
            return;
        }
        // step 4: old password, new password and its confirmation
        if (getModel().getStep() == 4) {
            // Here the first field is the old password. The confirmation must pass the same length
            // rule, old must differ from new, and new must equal the confirmation. Because the
            // checks run in this order, old "abcd1234" with new "abcd1234" reports the
            // same-password error before any mismatch is checked.
            if ((passwordConfirm.length() < 8) || (passwordConfirm.length() > 20)) {
                getView().showError("请设置8-20个字符的密码");
                return;
            }
            if (password.equals(password2)) {
                getView().showError("新旧密码不能一样哦");
                return;
            }

            if (!password2.equals(passwordConfirm)) {
                getView().showError("两次输入的密码不一致");
                return;
            }
            changePassword(password, password2, passwordConfirm);
        } else {
            // Outside step 4 the third text is ignored and the two fields must match. For example,
            // "abcd1234" and "abcd1235" give the mismatch error.
            if (!password.equals(password2)) {
                getView().showError("两次输入的密码不一致");
                return;
            }
            registerWithCaptcha(password);
        }
    }

    private void changePassword(String oldPassword, String password, String passwordConfirm) {
        // The success value is a message shown as a toast before the page exits. On an API error
        // the page stays open and shows the message.
        AppServices.getAccountService().getVerifyToken(oldPassword, password, passwordConfirm).subscribe(new ErrorHandlingObserver<String>() {
            @Override
            protected void onApiError(CodedException e) {
                getView().showError(e.getMessage());
            }

            @Override
            public void onNext(String message) {
                ToastHelper.showMessage(message);
                getRouter().exit();
            }
        });
    }

    private void registerWithCaptcha(String password) {
        // Steps 3 and 1 each call their own service. Every other stored step, including 0 and any
        // value not matched here, goes to registration below.
        if (getModel().getStep() == 3) {
            AppServices.getAccountService().sendCaptchaByPhone(password).subscribe(new ErrorHandlingObserver<RegisterResult>() {
                @Override
                protected void onApiError(CodedException e) {
                    getView().showError(e.getMessage());
                }

                @Override
                public void onNext(RegisterResult registerResult) {
                    // A null result does nothing and leaves the page open.
                    if (registerResult != null) {
                        // The password-set flag is recorded both on the in-memory user and in the
                        // account preference file, and the reward count from the result is posted
                        // as an event before exit.
                        AccountManager.getInstance().getUserInfo().markPasswordSet();
                        SharedPrefs.putIntInFile("shanyi_account", "is_set_pwd", 1);//记录已经设置过密码
                        EventBus2.post(new ToastValue(registerResult.getGameCoin()));
                        getRouter().exit();
                    }
                }
            });
        } else if (getModel().getStep() == 1) {
            AppServices.getAccountService().getTokenForCaptcha(password, getCaptcha()).subscribe(new ErrorHandlingObserver<String>() {
                @Override
                protected void onApiError(CodedException e) {
                    getView().showError(e.getMessage());
                }

                @Override
                public void onNext(String message) {
                    ToastHelper.showMessage(message);
                    getRouter().exit();
                }
            });
        } else {
            // With real-name status 0 the password and captcha result are used to register here.
            // Any other status hands them to the certification page instead.
            RegisterResult captchaObject = getCaptcha();
            if (captchaObject.getRealNameStatus() == 0) {
                AppServices.getAccountService()
                        .registerByCaptcha(password,
                                getCaptcha(), "",
                                "")
                        .subscribe(new ErrorHandlingObserver<LoginResponse>() {
                            @Override
                            protected void onApiError(CodedException e) {
                                getView().showError(e.getMessage());
                            }

                            @Override
                            public void onNext(LoginResponse loginResponse) {
                                if (loginResponse != null) {
                                    handleLoginResult(loginResponse);
                                }
                            }
                        });
            } else {
                getRouter().openCertificationWithCaptcha(captchaObject.getRealNameStatus(), password, getCaptcha(),
                        AccountManager.getInstance().getUserInfo());
            }
        }
    }

    private void handleLoginResult(LoginResponse loginResponse) {
        // The token and user name from the response are copied onto its UserInfo, and a nonempty
        // mobile also becomes the contact number, before this object replaces the current user.
        UserInfo userInfo = loginResponse.getUserInfo();
        userInfo.setToken(loginResponse.getToken());
        userInfo.setEncryptedUserId(loginResponse.getUsername());
        if ((userInfo.getMobile() != null) && (userInfo.getMobile().length() > 0)) {
            userInfo.setContactMobileValue(userInfo.getMobile());
        }
        AccountManager.getInstance().setUserInfo(userInfo);
        // The push alias is the uid converted to a string.
        PushAliasHelper.addAlias("" + userInfo.getUid(), "3000");
        // Registration reached from step 0 opens the page built from "my", while any other step
        // just exits.
        if (getModel().getStep() == 0) {
            String url = new UrlBuilder("my").toString();
            getRouter().openUrl(url);
        } else {
            getRouter().exit();
        }
    }

    /**
     * Reads the object stored under the register-param extra and casts it to RegisterResult.
     * onViewBound guards against a null value here.
     */
    RegisterResult getCaptcha() {
        return (RegisterResult) getParameters().getObject(Constants.EXTRA_REGISTER_PARAM);
    }

    @Override
    public void close() {
        getRouter().exit();
    }
}
