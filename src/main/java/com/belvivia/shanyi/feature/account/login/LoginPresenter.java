/*
 * Drives the login screen: password login, third-party platform login, captcha checks and the
 * follow-up after a successful sign-in. Each path calls an account service. On reply it either
 * records the error in the LoginState's error info or passes the LoginResponse to
 * handleLoginResult, which stores the user, shows success, opens the target URL and applies
 * child-mode limits. The constructor registers two renderers, which bindRenderer later selects by
 * class: LoginPageAction shows the busy dialog, and LoginRefreshAction dismisses it and shows the
 * outcome. The onEvent methods finish the binding flow, handle account conflicts and close the
 * page.
 */
package com.belvivia.shanyi.feature.account.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.app.AlertDialog;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.app.content.ContentMessage;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.event.StickySubscriber;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.core.Renderer;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.TimeUtils;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.Shanyi;
import com.belvivia.shanyi.account.AccountKeys;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.LoginRequest;
import com.belvivia.shanyi.account.LoginStateEvent;
import com.belvivia.shanyi.account.OauthCredential;
import com.belvivia.shanyi.account.UserInfo;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.analytics.TrackEvent;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.feature.main.MainActivity;
import com.belvivia.shanyi.feature.user.profile.child.ChildModeSettings;
import com.belvivia.shanyi.feature.user.profile.child.lock.ChildLockPresenter;
import com.belvivia.shanyi.push.PushAliasHelper;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.route.UrlBuilder;
import com.belvivia.shanyi.util.RichTextUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class LoginPresenter extends PassivePresenter<LoginContract.View2, LoginState, PageView>
        implements LoginContract.Presenter, StickySubscriber {

    /**
     * One tag is shared by showDoingDialog and dismissFragment so the busy dialog can be found and
     * closed again.
     */
    private static final String authFragmentTag = "fragment_doing_account_auth_login";

    /**
     * Holds the current third-party login subscription so that a new attempt, or releasing the
     * view, can dispose it first.
     */
    private ThirdPartyLoginCallback loginDisposable;

    /**
     * Receives the platform credential from the router's login flow; on success it stores the
     * credential, shows the busy dialog and exchanges the credential with the server through
     * loginWithThirdParty.
     */
    private class ThirdPartyLoginCallback extends ErrorHandlingObserver<OauthCredential> {

        @Override
        protected void onApiError(CodedException exception) {
            // The error info is what LoginRefreshAction reads to dismiss the dialog and show the
            // message.
            getModel().getAppSettings().setFromError(exception);
            bindRenderer(LoginRefreshAction.class);
        }

        @Override
        public void onNext(OauthCredential credential) {
            if (StringUtils2.isEmpty(credential.getPlatform())) {
                // 未返回平台时默认为 4399
                credential.setPlatform("4399");
            }
            getModel().setLoginInfo(credential);
            // The busy dialog appears only once the platform has returned a credential, while the
            // server login runs.
            bindRenderer(LoginPageAction.class);
            loginWithThirdParty(credential);
        }
    }

    private class LoginPageAction implements Renderer<LoginContract.View2, LoginState> {

        @Override
        public void render(LoginContract.View2 view, LoginState model) {
            getRouter().showDoingDialog(authFragmentTag);
        }
    }

    /**
     * Renderer for every finished attempt: it always hides the busy dialog first, then posts an
     * empty content message on success.
     */
    private class LoginRefreshAction implements Renderer<LoginContract.View2, LoginState> {

        @Override
        public void render(LoginContract.View2 view, LoginState model) {
            getRouter().dismissFragment(authFragmentTag);
            if (model.getAppSettings().isSuccess()) {
                ContentMessage.empty().post();
            } else {
                // On failure with a typed account, the message is shown inline and the captcha
                // requirement is rechecked for that account; with no account (third-party paths
                // set it to an empty string) a toast is used instead.
                if (getModel().getUserInfo() != null && getModel().getUserInfo().length() > 0) {
                    getView().showPrompt(model.getAppSettings().getMessage());
                    checkAccount(getModel().getUserInfo());
                } else {
                    ToastHelper.showMessage(model.getAppSettings().getMessage());
                }
            }

        }
    }

    /**
     * Both renderers must be registered here because bindRenderer later looks them up by class.
     */
    public LoginPresenter() {
        setRenderer(new LoginPageAction());
        setRenderer(new LoginRefreshAction());
    }

    /**
     * Finishes any successful login. type is the numeric login source: 1 for password, 2 to 5 from
     * loginWithThirdParty, or the cached type in the binding flow. The UserInfo gets its source,
     * token, encrypted id and typed account before AccountManager stores it, and success is
     * flagged before LoginRefreshAction renders.
     */
    private void handleLoginResult(LoginResponse response, int type) {
        UserInfo userInfo = response.getUserInfo();
        userInfo.setSource(type);
        userInfo.setToken(response.getToken());
        userInfo.setEncryptedUserId(response.getUsername());
        // A non-empty typed account string is saved as the contact mobile.
        if (!RichTextUtils.isNullOrEmpty(getModel().getUserInfo())) {
            userInfo.setContactMobileValue(getModel().getUserInfo());
        }
        AccountManager.getInstance().setUserInfo(userInfo);
        getModel().getAppSettings().setSuccess(true);
        bindRenderer(LoginRefreshAction.class);
        PushAliasHelper.addAlias(userInfo.getUid() + "", "3000");
        final String loginUrl = getParameters().getString(Constants.EXTRA_LOGIN_URL);

        // A target URL containing the "teenage" route is held back here and opened only if the
        // child-mode check below finds an area limit without a teenage limit; any other non-empty
        // URL opens right away.
        if (!StringUtils2.isEmpty(loginUrl) && !loginUrl.contains(new UrlBuilder("teenage").toString())) {
            getRouter().openUrl(loginUrl);
        }

        // Child-mode settings are fetched after login. Errors are ignored, and every reply is
        // saved through MainActivity whether or not limits apply.
        AppServices.getAccountService().getChildProfile().subscribe(new ErrorHandlingObserver<ChildModeSettings>() {
            @Override
            public void onNext(ChildModeSettings childModeSettings) {
                if (childModeSettings.isAreaLimit()) {
                    if (childModeSettings.isTeenageLimit()) {
                        Shanyi.getInstance().saveChildModeRunTime(true);
                        if (childModeSettings.getTimeLimit() != null && NumberUtils.isNumeric(childModeSettings.getTimeLimit().getFloor()) && NumberUtils.isNumeric(childModeSettings.getTimeLimit().getTop())) {//后台返回的禁玩时间判断
                            int hour = Integer.valueOf(TimeUtils.formatDateWithPattern(0L, "HH:mm").split(":")[0]);//当前时间小时
                            int start = Integer.valueOf(childModeSettings.getTimeLimit().getFloor());//禁玩开始时间
                            int end = Integer.valueOf(childModeSettings.getTimeLimit().getTop());//禁玩结束时间
                            // The countdown starts only when the hour is before start and at or
                            // after end. Example: with start 22 and end 8, hour 15 starts a timer
                            // of runLimit / 60, while hour 23 (not below 22) or hour 7 (below 8)
                            // opens the time-slot lock instead.
                            if (hour < start && hour >= end) {//不在禁玩时段内，开始倒计时
                                Shanyi.getInstance().startTimer(childModeSettings.getRunLimit() / 60, childModeSettings.getTimeLimit().getFloor(), childModeSettings.getTimeLimit().getTop());
                            } else {
                                getRouter().openChildLock(ChildLockPresenter.MODE_TIME_SLOT);//跳转到限时界面显示
                            }
                        } else {//未设置禁玩时段，只按时长倒计时
                            Shanyi.getInstance().startTimer(childModeSettings.getRunLimit() / 60, "", "");
                        }
                    } else {
                        if (!StringUtils2.isEmpty(loginUrl) && loginUrl.contains(new UrlBuilder("teenage").toString())) {
                            getRouter().openUrl(loginUrl);
                        }
                    }
                }
                MainActivity.saveChildModeSettings(childModeSettings);
            }

            @Override
            public void onApiError(CodedException exception) {
            }
        });
    }


    /**
     * Clears the typed account so later failures toast rather than recheck captcha, closes any
     * busy dialog, and disposes an earlier attempt before subscribing a fresh callback;
     * gameBoxLogin passes a null platform through here unchanged.
     */
    private void startThirdPartyLogin(SHARE_MEDIA share_media) {
        getModel().setAccount("");
        getRouter().dismissFragment(authFragmentTag);
        if (loginDisposable != null) {
            loginDisposable.dispose();
        }
        loginDisposable = new ThirdPartyLoginCallback();
        getRouter().loginWithPlatform(share_media).subscribe(loginDisposable);
    }

    /**
     * Handles a login-state event: with no previous user id there is nothing to go back to, so the
     * page just exits.
     */
    private void showConflictDialog() {
        UserInfo account = getModel().getAccount();
        if (account.getPreUserId() == 0) {//没旧账号，不能回退
            getRouter().exit();
            return;
        }
        // Builds "label:detail" strings. The old account shows its previous mobile when its
        // previous source is 1, otherwise its previous nickname; the new, currently stored account
        // shows its contact mobile when its own previous-source field is 1, otherwise its
        // nickname.
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        String oldAccount = ResourceHelper.getStringOrEmpty(AccountKeys.getLoginTypeStringRes(account.getPreUserSource()));
        String newAccount = ResourceHelper.getStringOrEmpty(AccountKeys.getLoginTypeStringRes(userInfo.getSource()));
        if (account.getPreUserSource() == 1) {
            oldAccount += (":" + account.getPreLoginMobile());
        } else {
            oldAccount += (":" + account.getPreNickName());
        }
        if (userInfo.getPreUserSource() == 1) {
            newAccount += (":" + userInfo.getContactMobileValue());
        } else {
            newAccount += (":" + userInfo.getNickname());
        }
        String text = ResourceHelper.getFormattedString(R.string.other_people_login_tip, newAccount, oldAccount);
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new AbsoluteSizeSpan(DimenUtils.dpToPx(15.0F)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 按提示文案中的固定位置为两个账号着色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f46060")),
                16,
                16 + newAccount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second span starts at 25 plus the new account's length, so both highlighted ranges
        // depend on the wording of other_people_login_tip and move if that text changes.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f46060")),
                25 + newAccount.length(),
                25 + newAccount.length() + oldAccount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The dialog appears only when someone is logged in under a uid different from the
        // previous one; its single button, like every other branch here, exits the page.
        if (AccountManager.getInstance().isLoggedIn() && userInfo.getUid() != account.getPreUserId()) {
            new AlertDialog.Builder(getView().getContext(), R.style.AlertDialog)
                    .setMessage(spannableString)
                    .setCancelable(false)
                    .setPositiveButton(R.string.positive, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getRouter().exit();
                        }
                    })
                    .show();
        } else {
            getRouter().exit();
        }
    }

    /**
     * Sends the device token to the account service only when it is non-empty; the reply is
     * ignored.
     */
    private void uploadDeviceInfo() {
        String deviceToken = Shanyi.getInstance().getDeviceToken();

        if (deviceToken != null && deviceToken.length() > 0) {
            AppServices.getAccountService().getErrorMessage(deviceToken)
                    .subscribe(new ErrorHandlingObserver<>());
        }
    }

    /**
     * Exchanges a platform credential for a LoginResponse. The type defaults to 2 and becomes 3, 5
     * or 4 for the platform codes "qq", "wx" and "sina".
     */
    private void loginWithThirdParty(final OauthCredential credential) {
        AppServices.getAccountService().loginWithRequest(credential)
                .subscribe(new ErrorHandlingObserver<LoginResponse>() {
                    @Override
                    public void onApiError(CodedException exception) {
                        getModel().getAppSettings().setFromError(exception);
                        bindRenderer(LoginRefreshAction.class);
                    }

                    @Override
                    public void onNext(LoginResponse response) {
                        int type = 2;
                        if ("qq".equals(credential.getPlatform())) {
                            type = 3;
                        } else if ("wx".equals(credential.getPlatform())) {
                            type = 5;
                        } else if ("sina".equals(credential.getPlatform())) {
                            type = 4;
                        }
                        // A reply flagged success here does not finish the login: its type and
                        // reply are cached and the captcha page opens with ticket, cookie and
                        // sign. The LoginRequest event later completes the login in onEvent.
                        if (response.isSuccess()) {
                            getModel().setLoginType(type);
                            getModel().setLoginResult(response);
                            getRouter().openRegisterCaptchaWithInfo(response.getTicket(), response.getCookie(), response.getSign(), type);
                            return;
                        }
                        handleLoginResult(response, type);
                        uploadDeviceInfo();
                    }
                });
    }

    private void showForgetPasswordDialog() {
        new AlertDialog.Builder(getView().getContext())
                .setMessage("登录失败，是否忘记密码？")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.forget_password, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getRouter().openRegisterCaptcha(1);
                    }
                })
                .show();
    }

    /**
     * Password login. API errors are dropped entirely once the view, its context or its activity
     * is gone or finishing.
     */
    private void loginWithPassword(final String username, String password, String validateKey) {
        AppServices.getAccountService().loginByPassword(username, password, validateKey)
                .subscribe(new ErrorHandlingObserver<LoginResponse>() {
                    @Override
                    public void onApiError(CodedException exception) {
                        if (getView() != null && getView().getContext() != null
                                && !((Activity) getView().getContext()).isFinishing()) {
                            // With the network up, the first failure only raises the retry count
                            // to 1, and every later failure offers the forget-password dialog;
                            // without a network the count stays as it is. The error is rendered in
                            // both cases.
                            if (NetworkUtils.isNetworkAvailable()) {
                                int retry = getModel().getRetryCount();
                                if (retry > 0) {
                                    showForgetPasswordDialog();
                                } else {
                                    retry++;
                                    getModel().setRetryCount(retry);
                                }
                            }
                            getModel().getAppSettings().setFromError(exception);
                            bindRenderer(LoginRefreshAction.class);
                        }

                    }

                    @Override
                    public void onNext(LoginResponse response) {
                        handleLoginResult(response, 1);
                        uploadDeviceInfo();
                    }
                });
    }

    @Override
    public void forgetPassword() {
        getRouter().openRegisterCaptcha(1);
    }

    @Override
    public void weiboLogin() {
        startThirdPartyLogin(SHARE_MEDIA.SINA);
    }

    /**
     * Asks the server whether this account needs a captcha; the view shows the captcha field only
     * when show_captcha is exactly the string "1", and a null reply changes nothing.
     */
    @Override
    public void checkAccount(String username) {
        AppServices.getAccountService().getLoginToken(username)
                .subscribe(new ErrorHandlingObserver<CaptchaInfo>() {
                    @Override
                    protected void onApiError(CodedException exception) {
                        super.onApiError(exception);
                    }

                    @Override
                    public void onNext(CaptchaInfo response) {
                        if (response != null) {
                            getView().showCaptcha("1".equals(response.getShowCaptcha()));
                        }
                    }
                });
    }

    @Override
    public void wechatLogin() {

        startThirdPartyLogin(SHARE_MEDIA.WEIXIN);
    }

    @Override
    public void qqLogin() {
        startThirdPartyLogin(SHARE_MEDIA.QQ);
    }

    /**
     * Fetches a new captcha image and shows it only when the base64 string is non-empty; null or
     * empty replies leave the view as it is.
     */
    @Override
    public void refreshCaptcha() {
        AppServices.getAccountService().getLoginInfo()
                .subscribe(new ErrorHandlingObserver<CaptchaInfo>() {
                    @Override
                    protected void onApiError(CodedException exception) {
                        super.onApiError(exception);
                    }

                    @Override
                    public void onNext(CaptchaInfo response) {
                        if (response != null) {
                            String base64 = response.getImgBase64();
                            if (base64 != null && base64.length() > 0) {
                                getView().showCaptchaImage(base64);
                            }
                        }
                    }
                });
    }

    @Override
    public void close() {
        getRouter().exit();
    }

    /**
     * Disposes an in-flight third-party login so its callback cannot render after the view is
     * released.
     */
    @Override
    protected void onViewReleased() {
        super.onViewReleased();
        if (loginDisposable != null) {
            loginDisposable.dispose();
        }
    }

    @Override
    public void gameBoxLogin() {
        startThirdPartyLogin(null);
    }

    /**
     * 处理绑定流程返回的登录结果
     */
    public void onEvent(LoginRequest loginTask) {
        // The sticky event is removed first so it is handled only once. The cached reply only
        // gates this path: the response actually used is the one carried by the event, together
        // with the cached login type.
        EventBus2.removeStickyEvent(loginTask);
        if (loginTask.getLoginTask() != null && getModel().getLoginResult() != null) {
            handleLoginResult(loginTask.getLoginTask(), getModel().getLoginType());
            // Device info is uploaded only while the view is still bound.
            if (!isUnbound()) {
                uploadDeviceInfo();
            }
        } else {
            // Otherwise the message is blanked and LoginRefreshAction runs, which at least
            // dismisses the busy dialog.
            getModel().getAppSettings().setMessage("");
            bindRenderer(LoginRefreshAction.class);
        }
    }

    @Override
    public void switchLoginWay() {
        Analytics.trackEventObject(TrackEvent.withName("login_SMS_login"));
        getRouter().openPhoneLogin(getModel().getLoginUrl());

    }

    @Override
    public void login(String username, String password, String validateKey) {
        // The typed account is kept so that a failure can recheck the captcha and a success can
        // store it as the contact mobile.
        getModel().setAccount(username);

        loginWithPassword(username, password, validateKey);
    }

    /**
     * Every bind reloads the stored user and the target URL, and a stored user with a nickname is
     * offered as the last user.
     */
    @Override
    protected void onViewBound(boolean firstRun, boolean resultOk, boolean parameterError) {
        super.onViewBound(firstRun, resultOk, parameterError);
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        getModel().setUserInfo(userInfo);
        String loginUrl = getParameters().getString(Constants.EXTRA_LOGIN_URL);
        // The login URL is passed on unchanged to SMS login.
        getModel().setLoginUrl(loginUrl);
        if (userInfo != null && !RichTextUtils.isNullOrEmpty(userInfo.getNickname())) {
            getView().showLastUser(userInfo.getNickname(), userInfo.getSource(), userInfo.getContactMobileValue());
        }
    }

    @Override
    public void register() {
        getRouter().openRegisterCaptcha(0);
    }

    /**
     * 检查账号冲突,提示后退出或直接退出
     */
    public void onEvent(LoginStateEvent loginStateEvent) {
        showConflictDialog();
    }

    /**
     * 关闭登录界面
     */
    public void onEvent(EmptyLoginBean loginBean) {
        getRouter().exit();
    }
}
