/*
 * Holds the mutable state of the phone login screen, shared between PhoneLoginPresenter and its
 * renderers: the redirect target, the entered phone, the account signed in before this page, the
 * third-party credential, flags that steer the password and captcha flow, and the load status of
 * the latest login.
 */
package com.belvivia.shanyi.feature.account.login.phone;

import com.belvivia.arch.core.Model;
import com.belvivia.shanyi.account.OauthCredential;
import com.belvivia.shanyi.account.UserInfo;
import com.belvivia.shanyi.feature.app.ErrorInfo;

public class PhoneLoginState extends Model {
    private String redirectUrl;

    private OauthCredential thirdPartyUser;
    /**
     * Never null on creation. Each login error overwrites it through setFromError, and success
     * sets its success flag.
     */
    private ErrorInfo loadStatus = new ErrorInfo();
    private String phone;
    private UserInfo account;
    /**
     * Set to true when the view binds, and to false after a real-name status 2 login.
     */
    private boolean newAccount;
    /**
     * Once this is set by a captcha check or SMS error code 101, checkMobile stops hiding the
     * captcha.
     */
    private boolean passwordRequired;

    public UserInfo getAccount() {
        return account;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public OauthCredential getThirdPartyUser() {
        return thirdPartyUser;
    }

    public ErrorInfo getLoadStatus() {
        return loadStatus;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isNewAccount() {
        return newAccount;
    }

    public boolean isPasswordRequired() {
        return passwordRequired;
    }

    public void setAccount(UserInfo account) {
        this.account = account;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setThirdPartyUser(OauthCredential thirdPartyUser) {
        this.thirdPartyUser = thirdPartyUser;
    }

    public void setNewAccount(boolean newAccount) {
        this.newAccount = newAccount;
    }

    public void setLoadStatus(ErrorInfo loadStatus) {
        this.loadStatus = loadStatus;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPasswordRequired(boolean passwordRequired) {
        this.passwordRequired = passwordRequired;
    }
}
