/*
 * Drives a phone-number login screen: it sends SMS codes with an on-screen countdown, checks
 * whether a captcha is needed, submits phone logins, and runs third-party OAuth logins whose
 * credentials are then exchanged with the account service. Every result is written into the shared
 * PhoneLoginState and shown by binding one of two renderers: LoginErrorHandler for success or
 * failure, and ShowLoginPageHandler for the progress dialog. Successful logins go through
 * finishLogin, which stores the user in AccountManager and posts events. A later LoginStateEvent
 * then chooses between a set-password prompt, a notice that a different account is now signed in,
 * or leaving the page. onViewBound must run first, because it fills the model's account, redirect
 * URL and new-account flag that later steps read.
 */
package com.belvivia.shanyi.feature.account.login.phone;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.app.AlertDialog;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.app.content.ContentMessage;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.core.Renderer;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.account.AccountKeys;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.LoginStateEvent;
import com.belvivia.shanyi.account.OauthCredential;
import com.belvivia.shanyi.account.UserInfo;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.dialog.DefaultCallback;
import com.belvivia.shanyi.dialog.DialogHelper;
import com.belvivia.shanyi.push.PushAliasHelper;
import com.belvivia.shanyi.feature.account.login.CaptchaInfo;
import com.belvivia.shanyi.feature.account.login.EmptyLoginBean;
import com.belvivia.shanyi.feature.account.login.LoginResponse;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.arch.util.DeviceUtils;
import com.belvivia.shanyi.util.RichTextUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.disposables.Disposable;

/**
 * 用户使用手机号登录界面
 */
public class PhoneLoginPresenter extends
        PassivePresenter<PhoneLoginContract.PhoneLoginView, PhoneLoginState, PageView> implements PhoneLoginContract.Presenter {

    /**
     * Tag of the progress dialog. ShowLoginPageHandler and startThirdPartyLogin show it, and
     * LoginErrorHandler dismisses it.
     */
    private static final String AUTH_PAGE = "fragment_doing_account_auth_login_phone";

    /**
     * Also read in sendSmsCode, where an existing countdown whose isDisposed() is false makes a new SMS
     * request return early.
     */
    private Disposable countdown;
    /**
     * The third-party auth subscription in flight. It is kept so that a new attempt, or releasing
     * the view, can dispose of the previous one.
     */
    private ThirdPartyAuthCallback authCallback;

    /**
     * Both renderers are registered once here. Later, bindRenderer(Class) picks which one renders
     * the current state.
     */
    public PhoneLoginPresenter() {
        setRenderer(new ShowLoginPageHandler());
        setRenderer(new LoginErrorHandler());
    }

    private void completeLogin(LoginResponse response, int loginType) {
        finishLogin(response, loginType, true);
    }

    /**
     * The finishPage flag only controls whether the redirect URL is opened. The real-name status 2
     * path passes false so that the certification page opens instead. The entered phone, when
     * present, overrides the contact mobile the server returned.
     */
    private void finishLogin(LoginResponse response, int loginType, boolean finishPage) {
        UserInfo userInfo = response.getUserInfo();
        userInfo.setSource(loginType);
        userInfo.setToken(response.getToken());
        userInfo.setEncryptedUserId(response.getUsername());
        if (!RichTextUtils.isNullOrEmpty(getModel().getPhone())) {
            userInfo.setContactMobileValue(getModel().getPhone());
        }
        EventBus2.post(new EmptyLoginBean());
        AccountManager.getInstance().setUserInfo(userInfo);
        // Success must be set before the renderer is bound, because LoginErrorHandler reads
        // isSuccess to decide between posting an empty ContentMessage and showing an error.
        getModel().getLoadStatus().setSuccess(true);
        bindRenderer(LoginErrorHandler.class);
        PushAliasHelper.addAlias(userInfo.getUid() + "", "3000");
        if (finishPage && getModel().getRedirectUrl() != null && getModel().getRedirectUrl().length() > 0) {
            getRouter().openUrl(getModel().getRedirectUrl());
        }
    }

    /**
     * The phone is cleared so that a later failure makes LoginErrorHandler show a toast rather
     * than re-checking a mobile number. A null target is passed through unchanged for the
     * game-center login.
     */
    private void startThirdPartyLogin(SHARE_MEDIA target) {
        getModel().setPhone("");
        getRouter().showDoingDialog(AUTH_PAGE);
        // Disposing of the previous callback means only the newest auth attempt can drive the
        // login flow.
        if (authCallback != null) {
            authCallback.dispose();
        }
        authCallback = new ThirdPartyAuthCallback();
        getRouter().loginWithPlatform(target).subscribe(authCallback);
        addDisposable(authCallback);
    }

    /**
     * Each emitted count is pushed to the view. On completion the view is reset to 0 and the
     * subscription disposes of itself, so the isDisposed check in sendSmsCode lets the next SMS
     * request through.
     */
    private void startCountdown() {
        countdown = AppServices.getAppService()
                .fetchFirstId(60)
                .subscribeWith(new ErrorHandlingObserver<Long>() {
                    @Override
                    public void onResult(Long count) {
                        getView().updateSmsCountdown(count.intValue());
                    }

                    @Override
                    public void onComplete() {
                        getView().updateSmsCountdown(0);
                        countdown.dispose();
                    }
                });
    }

    /**
     * This prompt is shown at most once per stored number. The model account's contact mobile is
     * saved under SET_PASSWORD_BEFORE before the dialog opens, so shouldPromptPassword returns
     * false on a later login whose mobile matches it.
     */
    private void promptSetPassword() {
        boolean prompt = shouldPromptPassword(AccountManager.getInstance().getUserInfo(), SharedPrefs.getStringFromFile("shanyi_account", Constants.SET_PASSWORD_BEFORE, ""));
        if (prompt) {
            SharedPrefs.putStringInFile("shanyi_account", Constants.SET_PASSWORD_BEFORE, getModel().getAccount().getContactMobileValue());
            // The first callback opens the password page and leaves. The second callback falls
            // through to the other-account check, as the no-prompt branch does.
            DialogHelper.getInstance().createTipDialog(getView().getContext(), ResourceHelper.getStringOrEmpty(R.string.setting_password), ResourceHelper.getStringOrEmpty(R.string.setting_pwd_success_reward), "去设置", ResourceHelper.getStringOrEmpty(R.string.cancel), new DefaultCallback() {
                @Override
                public void onDialogShown(AlertDialog dialog) {
                    getRouter().openRegisterPasswordDefault(null, 3);
                    getRouter().exit();
                }
            }, new DefaultCallback() {
                @Override
                public void onDialogShown(AlertDialog dialog) {
                    confirmOtherLoginExit();
                }
            });
        } else {
            confirmOtherLoginExit();
        }
    }

    /**
     * The device id is sent only when it is non-empty. The response is ignored beyond the
     * observer's default handling, and the observer is tracked so that it ends with the presenter.
     */
    private void reportDevice() {
        String deviceId = DeviceUtils.getDeviceId(getView().getContext());
        if (deviceId != null && deviceId.length() > 0) {
            ErrorHandlingObserver observer = new ErrorHandlingObserver<>();
            AppServices.getAccountService().getErrorMessage(deviceId).subscribe(observer);
            addDisposable(observer);
        }
    }

    /**
     * The platform string is mapped to the login source stored on the user. For example, "wx"
     * gives 5, "sina" gives 4, "qq" gives 3, and anything else, including the default set in
     * ThirdPartyAuthCallback, gives 2.
     */
    private void thirdPartyLogin(final OauthCredential credential) {
        ErrorHandlingObserver<LoginResponse> observer = new ErrorHandlingObserver<LoginResponse>() {

            @Override
            public void onApiError(CodedException exception) {
                getModel().getLoadStatus().setFromError(exception);
                bindRenderer(LoginErrorHandler.class);
            }

            @Override
            public void onResult(LoginResponse response) {
                if ("qq".equals(credential.getPlatform())){
                    completeLogin(response, 3);
                }else if ("wx".equals(credential.getPlatform())){
                    completeLogin(response, 5);
                }else if ("sina".equals(credential.getPlatform())){
                    completeLogin(response, 4);
                }else {
                    completeLogin(response, 2);
                }
                reportDevice();
            }
        };
        AppServices.getAccountService().loginWithRequest(credential).subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Returns false if the user already has a password, or if the number stored from an earlier
     * prompt equals the user's mobile or contact copy. Otherwise it returns true only when neither
     * of those matches the mobile of the account that was signed in before this page.
     */
    private boolean shouldPromptPassword(UserInfo userInfo, String prePromptPasswordUser) {
        //已经设置过密码了
        if (userInfo.isPasswordSet()) {
            return false;
        }
        //以前登录过的
        if (!StringUtils2.isEmpty(prePromptPasswordUser)) {
            if (prePromptPasswordUser.equals(userInfo.getMobile()) || prePromptPasswordUser.equals(userInfo.getContactMobileCopy())) {
                return false;
            }
        }
        return !(TextUtils.equals(userInfo.getMobile(), getModel().getAccount().getPreLoginMobile()) || TextUtils.equals(userInfo.getContactMobileCopy(), getModel().getAccount().getPreLoginMobile()));
    }

    private void confirmOtherLoginExit() {
        UserInfo preUserInfo = getModel().getAccount();
        // A previous user id of 0 means there was no earlier account to compare against, so the
        // page just closes.
        if (preUserInfo.getPreUserId() == 0) {
            getRouter().exit();
            return;
        }
        //之前的登录方式
        UserInfo curUser = AccountManager.getInstance().getUserInfo();
        String preUserTypeStr = ResourceHelper.getStringOrEmpty(AccountKeys.getLoginTypeStringRes(preUserInfo.getPreUserSource()));
        String curUserTypeStr = ResourceHelper.getStringOrEmpty(AccountKeys.getLoginTypeStringRes(curUser.getSource()));
        String preUserMessage, curUserMessage;
        // Source 1 is labelled with a mobile number, and every other source with a nickname. For
        // example, source 1 gives "<type>:<mobile>".
        if (preUserInfo.getPreUserSource() == 1) {
            preUserMessage = preUserTypeStr + ":" + preUserInfo.getPreLoginMobile();
        } else {
            preUserMessage = preUserTypeStr + ":" + preUserInfo.getPreNickName();
        }
        if (curUser.getPreUserSource() == 1) {
            curUserMessage = curUserTypeStr + ":" + curUser.getContactMobileValue();
        } else {
            curUserMessage = curUserTypeStr + ":" + curUser.getNickname();
        }
        String cur = ResourceHelper.getFormattedString(R.string.other_people_login_tip, curUserMessage, preUserMessage);
        SpannableString spannableString = new SpannableString(cur);
        spannableString.setSpan(new AbsoluteSizeSpan(DimenUtils.dpToPx(15.0F)), 0,
                cur.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour spans sit at fixed offsets inside the formatted template, shifted by the
        // message lengths. With a 10-character current message, the spans cover 16 to 26 and 35 to
        // 35 plus the previous message length. If the template text changes, these offsets must
        // change with it, and they must stay within the string's length.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f46060")), 16,curUserMessage.length()+16 ,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f46060")), 25+curUserMessage.length(),curUserMessage.length()+preUserMessage.length()+25,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //弹窗
        if (AccountManager.getInstance().isLoggedIn() && curUser.getUid() != preUserInfo.getPreUserId()) {
            new AlertDialog.Builder(getView().getContext(), R.style.AlertDialog)
                    .setMessage(spannableString).setCancelable(false)
                    .setPositiveButton(R.string.positive, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getRouter().exit();
                        }
                    }).show();
        } else {
            getRouter().exit();
        }
    }


    private void phoneLogin(String phone, String password, String code) {
        ErrorHandlingObserver<LoginResponse> observer = new ErrorHandlingObserver<LoginResponse>() {

            // Errors that arrive after the page is gone are dropped. The cast assumes the view's
            // context is an Activity.
            @Override
            public void onApiError(CodedException exception) {
                //页面已不可用时不处理
                if (getView() == null || getView().getContext() == null) {
                    return;
                }
                if (((Activity) getView().getContext()).isFinishing()) {
                    return;
                }
                getModel().getLoadStatus().setFromError(exception);
                bindRenderer(LoginErrorHandler.class);
            }

            @Override
            public void onResult(LoginResponse response) {
                //按实名认证状态处理
                int status = response.getRealNameStatus();
                // Only status 0 completes the login with redirect. Status 1 opens certification
                // without storing the user. Status 2 stores the user without redirect and clears
                // the new-account flag, so the later LoginStateEvent exits instead of prompting.
                // Any other status only reports the device.
                if (status == 0) {
                    completeLogin(response, 1);
                } else if (status == 1) {
                    if (!RichTextUtils.isNullOrEmpty(getModel().getPhone())) {
                        response.getUserInfo().setContactMobileValue(getModel().getPhone());
                    }
                    getRouter().openCertification(status, response, getModel().getAccount());
                } else if (status == 2) {
                    getModel().setNewAccount(false);
                    finishLogin(response, 1, false);
                    getRouter().openCertification(status, response, getModel().getAccount());
                }
                reportDevice();
            }
        };
        AppServices.getAccountService().loginByCode(phone, password, code).subscribe(observer);
        addDisposable(observer);
    }

    @Override
    public void refreshCaptcha() {
        AppServices.getAccountService().getLoginInfo().subscribe(new ErrorHandlingObserver<CaptchaInfo>() {
            @Override
            public void onResult(CaptchaInfo captchaLogin) {
                if (captchaLogin != null) {
                    String base64Img = captchaLogin.getImgBase64();
                    if (base64Img != null && base64Img.length() > 0) {
                        getView().showCaptchaImage(base64Img);
                    }
                }
            }
        });
    }

    @Override
    public void sendSmsCode(String mobile, String code) {
        // A countdown that is still running blocks repeat SMS requests until it completes or is
        // disposed.
        if (countdown != null && !countdown.isDisposed()) {
            return;
        }
        AppServices.getAccountService().getPrizeCode(mobile, code, 5).subscribe(new ErrorHandlingObserver<String>() {
            @Override
            protected void onApiError(CodedException exception) {
                getView().showPrompt(exception.getMessage());
                // Code 101 switches the form to require a password and loads a fresh captcha
                // image.
                if (exception.getCode() == 101) {
                    getModel().setPasswordRequired(true);
                    refreshCaptcha();
                }
            }

            @Override
            public void onResult(String message) {
                if (message != null) {
                    ToastHelper.show(message);
                }
                startCountdown();
            }
        });
    }

    @Override
    public void loginByWeibo() {
        startThirdPartyLogin(SHARE_MEDIA.SINA);
    }

    @Override
    public void checkMobile(String mobile) {
        AppServices.getAccountService().getLoginToken(mobile).subscribe(new ErrorHandlingObserver<CaptchaInfo>() {
            @Override
            public void onResult(CaptchaInfo captchaLogin) {
                if (captchaLogin != null) {
                    // Once passwordRequired is true the captcha is never hidden here. A later "0"
                    // response leaves it visible.
                    if ("1".equals(captchaLogin.getShowCaptcha())) {
                        getView().showCaptcha(true);
                        getModel().setPasswordRequired(true);
                    } else if (!getModel().isPasswordRequired()) {
                        getView().showCaptcha(false);
                    }
                }
            }
        });
    }

    @Override
    public void loginByWechat() {
        startThirdPartyLogin(SHARE_MEDIA.WEIXIN);
    }

    @Override
    public void loginByQq() {
        startThirdPartyLogin(SHARE_MEDIA.QQ);
    }

    @Override
    public void close() {
        getRouter().exit();
    }

    /**
     * Both subscriptions are disposed of when the view goes away, so that no callback touches a
     * released view.
     */
    @Override
    protected void onViewReleased() {
        super.onViewReleased();
        if (authCallback != null) {
            authCallback.dispose();
        }
        if (countdown != null) {
            countdown.dispose();
        }
    }

    @Override
    public void loginByGameCenter() {
        startThirdPartyLogin(null);
    }

    /**
     * Invoked through the event bus. The new-account flag, which onViewBound sets to true, decides
     * between the password prompt and an immediate exit.
     */
    @SuppressWarnings("unused")
    public void onEvent(LoginStateEvent event) {
        if (getModel().isNewAccount()) {
            promptSetPassword();
        } else {
            getRouter().exit();
        }
    }

    @Override
    public void switchLoginWay() {
        getRouter().openLogin(getModel().getRedirectUrl());
    }

    @Override
    public void login(String phone, String password, String code) {
        getModel().setPhone(phone);
        phoneLogin(phone, password, code);
    }

    @Override
    protected void onViewBound(boolean rotate, boolean alive, boolean background) {
        super.onViewBound(rotate, alive, background);
        UserInfo account = AccountManager.getInstance().getUserInfo();
        String redirectUrl = getParameters().getString(Constants.EXTRA_LOGIN_URL);
        getModel().setAccount(account);
        getModel().setRedirectUrl(redirectUrl);
        getModel().setNewAccount(true);
        // The last user is shown only when a stored account exists and has a non-empty nickname.
        if (account != null && !RichTextUtils.isNullOrEmpty(account.getNickname())) {
            getView().showLastUser(account.getNickname(), account.getSource(), account.getContactMobileValue());
        }
    }

    @Override
    public void register() {
        getRouter().openRegisterCaptcha(0);
    }

    private class LoginErrorHandler implements Renderer<PhoneLoginContract.PhoneLoginView, PhoneLoginState> {

        @Override
        public void render(PhoneLoginContract.PhoneLoginView view, PhoneLoginState model) {
            // The progress dialog is dismissed whatever the outcome. On failure with a phone
            // entered, the error is shown inline and the mobile is re-checked so the captcha can
            // appear. Otherwise the error is shown as a toast.
            getRouter().dismissFragment(AUTH_PAGE);
            if (model.getLoadStatus().isSuccess()) {
                ContentMessage.empty().post();
            } else {
                if (getModel().getPhone() != null && getModel().getPhone().length() > 0) {
                    getView().showPrompt(model.getLoadStatus().getMessage());
                    checkMobile(getModel().getPhone());
                } else {
                    ToastHelper.showMessage(model.getLoadStatus().getMessage());
                }
            }
        }
    }

    private class ShowLoginPageHandler implements Renderer<PhoneLoginContract.PhoneLoginView, PhoneLoginState> {

        @Override
        public void render(PhoneLoginContract.PhoneLoginView view, PhoneLoginState model) {
            getRouter().showDoingDialog(AUTH_PAGE);
        }

    }

    private class ThirdPartyAuthCallback extends ErrorHandlingObserver<OauthCredential> {

        @Override
        protected void onApiError(CodedException exception) {
            getModel().getLoadStatus().setFromError(exception);
            bindRenderer(LoginErrorHandler.class);
        }

        @Override
        public void onResult(OauthCredential credential) {
            // A credential with an empty platform gets a fixed default name, which thirdPartyLogin
            // maps to source 2.
            if (StringUtils2.isNullOrEmpty(credential.getPlatform())) {
                credential.setPlatform("4399");
            }
            getModel().setThirdPartyUser(credential);
            // The progress dialog is shown again before the exchange request, because the
            // account-service login may take a while.
            bindRenderer(ShowLoginPageHandler.class);
            thirdPartyLogin(credential);
        }

    }

}
