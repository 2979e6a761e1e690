/*
 * Drives the certification screen through one of several server calls, chosen by certType and an
 * optional pending LoginResponse, both read in onViewBound. With a pending login, type 1 sends a
 * captcha request with that login's token and username and then saves the login. Type 2 sends only
 * the SMS request. Both of these then run the set-password check. Without a pending login, type 0
 * certifies and exits, while any other type registers by captcha and opens the "my" page.
 * Successful branches mark the current user certified and write an is_certification flag to the
 * shanyi_account prefs file.
 */
package com.belvivia.shanyi.feature.account.certification;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.app.AlertDialog;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.account.login.EmptyLoginBean;
import com.belvivia.shanyi.feature.account.login.LoginResponse;
import com.belvivia.shanyi.feature.account.register.captcha.RegisterResult;
import com.belvivia.shanyi.feature.app.ActivityStack;
import com.belvivia.shanyi.feature.app.startoast.ToastValue;
import com.belvivia.shanyi.account.AccountKeys;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.UserInfo;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.dialog.DefaultCallback;
import com.belvivia.shanyi.dialog.DialogHelper;
import com.belvivia.shanyi.push.PushAliasHelper;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.route.UrlBuilder;

public class CertificationPresenter extends PassivePresenter<CertificationContract.CertificationView, CertificationViewModel, PageView>
        implements CertificationContract.Presenter {

    // 0: certification only; other values: registration flow
    private int certType = 0;
    /**
     * The login result handed in by the caller. When it is present, submissions take the
     * post-login branches and skip jumps straight to the set-password check.
     */
    private LoginResponse pendingLogin;

    /**
     * Chooses between a set-password prompt and the account-switch notice. When
     * shouldSwitchAccount is false, it goes straight to showOtherLoginDialog. Otherwise it stores
     * the response's contact mobile under SET_PASSWORD_BEFORE for later comparison, then shows a
     * non-cancelable tip dialog. The first callback opens the password page and exits, and the
     * second falls back to showOtherLoginDialog.
     */
    private void showSetPasswordDialog(LoginResponse response) {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        // The empty default means no number has been stored yet, and shouldSwitchAccount then
        // skips its stored-number check.
        String tel = SharedPrefs.getStringFromFile("shanyi_account", Constants.SET_PASSWORD_BEFORE, "");

        boolean switchUser = shouldSwitchAccount(userInfo, tel);

        if (!switchUser) {
            showOtherLoginDialog();
            return;
        }

        SharedPrefs.putStringInFile("shanyi_account", Constants.SET_PASSWORD_BEFORE,
                response.getUserInfo().getContactMobileValue());

        DialogHelper.getInstance().createTipDialog(
                ActivityStack.getInstance().getTopPassiveActivity(),
                ResourceHelper.getStringOrEmpty(R.string.setting_password),
                ResourceHelper.getStringOrEmpty(R.string.setting_pwd_success_reward), "去设置", ResourceHelper.getStringOrEmpty(R.string
                        .cancel),
                new DefaultCallback() {
                    @Override
                    public void onDialogShown(AlertDialog dialog) {
                        getRouter()
                                .openRegisterPasswordDefault(null, 3);
                        getRouter().exit();
                    }
                },
                new DefaultCallback() {
                    @Override
                    public void onDialogShown(AlertDialog dialog) {
                        showOtherLoginDialog();
                    }
                }).setCancelable(false);
    }

    /**
     * Fills the server's UserInfo with source 1, the token and the username, and copies a
     * non-empty mobile into the contact mobile value. It then posts EmptyLoginBean, stores the
     * user in AccountManager and adds a push alias keyed by uid. The type-1 branch passes gotoInfo
     * as false because showSetPasswordDialog handles navigation.
     */
    private void saveAccount(LoginResponse response, boolean gotoInfo) {
        final UserInfo info = response.getUserInfo();
        info.setSource(1);
        info.setToken(response.getToken());
        info.setEncryptedUserId(response.getUsername());

        if (info.getMobile() != null && info.getMobile().length() > 0) {
            info.setContactMobileValue(info.getMobile());
        }

        EventBus2.post(new EmptyLoginBean());
        AccountManager.getInstance().setUserInfo(info);

        PushAliasHelper.addAlias(info.getUid() + "", "3000");

        if (gotoInfo) {
            getRouter().openUrl(new UrlBuilder("my").toString());
        }
    }

    /**
     * Returns true only when the user has no password, the stored number matches neither the
     * mobile nor the contact copy, and the last account's pre-login mobile differs from both. For
     * example, mobile A, copy B, stored C and pre-login D gives true, while pre-login A gives
     * false. A null last account or a null mobile throws, which the catch turns into false.
     */
    private boolean shouldSwitchAccount(UserInfo userInfo, String tel) {
        // password already set
        if (userInfo.isPasswordSet()) {
            return false;
        }
        if (!StringUtils2.isEmpty(tel) &&
                (tel.equals(userInfo.getMobile()) || tel.equals(userInfo.getContactMobileCopy()))) {
            return false;
        }

        boolean switchAccount = false;
        try {
            if (!userInfo.getMobile().equals(getModel().getAccount().getPreLoginMobile()) &&
                    !userInfo.getContactMobileCopy().equals(getModel().getAccount().getPreLoginMobile())) {
                switchAccount = true;
            }
        } catch (Exception e) {
            // missing account data: keep the default
        }

        return switchAccount;
    }

    /**
     * Registers with the password and RegisterResult from the parameters plus the given name and
     * ID; onSkip passes empty strings. On a non-null response, both the current and the returned
     * user are marked certified, the flag is saved, and saveAccount stores the login and opens the
     * "my" page. API errors appear in the result text.
     */
    private void certifyWithCaptcha(String name, String id) {
        String pass = getParameters().getString(Constants.EXTRA_PASSWORD, "");
        RegisterResult result = (RegisterResult) getParameters().getObject(Constants
                .EXTRA_REGISTER_PARAM);
        AppServices.getAccountService()
                .registerByCaptcha(pass, result, name, id)
                .subscribe(new ErrorHandlingObserver<LoginResponse>() {
                    @Override
                    protected void onApiError(CodedException e) {
                        getView().showResult(e.getMessage());
                    }

                    @Override
                    public void onNext(LoginResponse response) {
                        if (response != null) {
                            AccountManager.getInstance().getUserInfo().markCertified();
                            SharedPrefs.putIntInFile("shanyi_account", "is_certification", 1);
                            response.getUserInfo().markCertified();
                            saveAccount(response, true);
                        }
                    }
                });
    }

    /**
     * Opens the "my" page directly in these cases: there is no last account, its pre-user id is 0,
     * nobody is logged in, or the current uid equals that id. Otherwise it shows a notice naming
     * both the current and the previous account.
     */
    private void showOtherLoginDialog() {

        UserInfo lastAccount = getModel().getAccount();

        if (lastAccount == null || lastAccount.getPreUserId() == 0) {
            getRouter().openUrl(new UrlBuilder("my").toString());
            return;
        }

        UserInfo account = AccountManager.getInstance().getUserInfo();
        String preAccount;
        String account_preType = ResourceHelper.getStringOrEmpty(AccountKeys.getLoginTypeStringRes(lastAccount.getPreUserSource()));
        String all_account_curType = ResourceHelper.getStringOrEmpty(AccountKeys.getLoginTypeStringRes(account.getSource()));
        String all_account_curUsername;
        if (lastAccount.getPreUserSource() == 1) {
            preAccount = account_preType + ":" + lastAccount.getPreLoginMobile();
        } else {
            preAccount = account_preType + ":" + lastAccount.getPreNickName();
        }

        // The choice between contact mobile and nickname uses the current account's
        // getPreUserSource, while its type label above comes from getSource.
        if (account.getPreUserSource() == 1) {
            all_account_curUsername = all_account_curType + ":" + account.getContactMobileValue();
        } else {
            all_account_curUsername = all_account_curType + ":" + account.getNickname();
        }

        String tip = ResourceHelper.getFormattedString(R.string.other_people_login_tip, all_account_curUsername, preAccount);
        SpannableString ss = new SpannableString(tip);
        ss.setSpan(new AbsoluteSizeSpan(DimenUtils.dpToPx(15.0F)), 0,
                tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The highlights sit at fixed offsets in the formatted tip. The first starts at 16 and
        // spans the current username, and the second starts at 25 plus that length and spans
        // preAccount. For example, lengths 12 and 10 give spans 16–28 and 37–47. The tip must be
        // at least that long, or setSpan throws.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#f46060")), 16,
                16 + all_account_curUsername.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#f46060")), 25 +
                        all_account_curUsername.length(),
                (25 + all_account_curUsername.length() + preAccount.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // This check comes after the text is built, so the formatting and spans above run even
        // when no dialog will appear.
        if (!AccountManager.getInstance().isLoggedIn() || account.getUid() == lastAccount.getPreUserId()) {
            getRouter().openUrl(new UrlBuilder("my").toString());
            return;
        }

        // The dialog is non-cancelable, so its positive button is the only way out, and it leads
        // to the same "my" page as the early returns.
        new AlertDialog.Builder(ActivityStack.getInstance().getTopPassiveActivity(), R.style.AlertDialog)
                .setMessage(ss)
                .setCancelable(false)
                .setPositiveButton(R.string.positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getRouter().openUrl(new UrlBuilder("my").toString());
                    }
                }).show();
    }

    @Override
    public void submitCertification(String nameStr, String cardIdStr) {
        if (pendingLogin != null) {
            if (certType == 1) {
                // In onNext, the pending login is marked certified and saved without navigation
                // before showSetPasswordDialog reads AccountManager's user info.
                AppServices.getAccountService()
                        .sendCaptcha(nameStr, cardIdStr, pendingLogin.getToken(), pendingLogin.getUsername())
                        .subscribe(new ErrorHandlingObserver<RegisterResult>() {
                            @Override
                            protected void onApiError(CodedException e) {
                                getView().showResult(e.getMessage());
                            }

                            @Override
                            public void onNext(RegisterResult result) {
                                AccountManager.getInstance().getUserInfo().markCertified();
                                SharedPrefs.putIntInFile("shanyi_account", "is_certification", 1);

                                pendingLogin.getUserInfo().markCertified();
                                saveAccount(pendingLogin, false);

                                showSetPasswordDialog(pendingLogin);
                            }
                        });
            } else if (certType == 2) {
                // Unlike type 1, this branch does not mark or save the pending login; only the
                // current user and the prefs flag change before the set-password check.
                AppServices.getAccountService()
                        .sendCaptchaSms(nameStr, cardIdStr)
                        .subscribe(new ErrorHandlingObserver<RegisterResult>() {
                            @Override
                            protected void onApiError(CodedException e) {
                                getView().showResult(e.getMessage());
                            }

                            @Override
                            public void onNext(RegisterResult result) {

                                AccountManager.getInstance().getUserInfo().markCertified();
                                SharedPrefs.putIntInFile("shanyi_account", "is_certification", 1);

                                showSetPasswordDialog(pendingLogin);
                            }
                        });
            }
        } else {
            if (certType == 0) {
                AppServices.getAccountService()
                        .sendCaptchaSms(nameStr, cardIdStr)
                        .subscribe(new ErrorHandlingObserver<RegisterResult>() {
                            @Override
                            protected void onApiError(CodedException e) {
                                getView().showResult(e.getMessage());

                            }

                            @Override
                            public void onNext(RegisterResult result) {
                                // Only a non-null result marks certification, posts its game-coin
                                // value as a ToastValue and closes the screen. A null result
                                // leaves the screen open with no message.
                                if (result != null) {
                                    AccountManager.getInstance().getUserInfo().markCertified();
                                    SharedPrefs.putIntInFile("shanyi_account", "is_certification", 1);
                                    EventBus2.post(new ToastValue(result.getGameCoin()));
                                    getRouter().exit();
                                }
                            }
                        });
            } else {
                certifyWithCaptcha(nameStr, cardIdStr);
            }
        }
    }

    @Override
    public void onClose() {
        getRouter().exit();
    }

    /**
     * With a pending login, skip goes straight to the set-password check. Otherwise it registers
     * through certifyWithCaptcha with an empty name and ID.
     */
    @Override
    public void onSkip() {
        if (pendingLogin != null) {
            showSetPasswordDialog(pendingLogin);
        } else {
            certifyWithCaptcha("", "");
        }
    }

    /**
     * Runs after the base class on every bind. certType defaults to 0 when absent. A pending login
     * sets the submit label; without one, type 0 gets the certify label and any other type the
     * register label. The last account goes into the model for the switch checks.
     */
    @Override
    protected void onViewBound(boolean modelInitialized, boolean viewCreated, boolean parametersChanged) {
        super.onViewBound(modelInitialized, viewCreated, parametersChanged);

        certType = getParameters().getInt(Constants.EXTRA_SHI_MING_STATUS, 0);
        pendingLogin = (LoginResponse) getParameters().getObject(Constants.EXTRA_LOGIN_RESULT);

        if (pendingLogin != null) {
            getView().setActionText("提交");
        } else {
            getView().setActionText(certType == 0 ? "认证" : "注册");
        }
        getView().setMode(certType);
        getModel().setAccount((UserInfo) getParameters().getObject(Constants.EXTRA_LAST_ACCOUNT));
    }
}
