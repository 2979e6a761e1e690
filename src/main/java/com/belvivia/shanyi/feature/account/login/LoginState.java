/*
 * Mutable model that the login presenter reads and renders from: the stored user, the third-party
 * credential, result and error info, a cached reply awaiting binding, the typed account, the retry
 * count, the login type and the target URL. getAccount and setUserInfo read and write the
 * UserInfo, while getUserInfo and setAccount read and write the typed account string.
 */
package com.belvivia.shanyi.feature.account.login;

import com.belvivia.arch.core.Model;
import com.belvivia.shanyi.account.OauthCredential;
import com.belvivia.shanyi.account.UserInfo;
import com.belvivia.shanyi.feature.app.ErrorInfo;

public class LoginState extends Model {

    /**
     * 当前用户信息
     */
    private UserInfo userInfo;
    /**
     * 登录信息模型{第三方登录需要的信息}
     */
    private OauthCredential loginInfo;
    /**
     * 登录结果状态及错误提示
     */
    private ErrorInfo appSettings;
    /**
     * 需要绑定时缓存的登录结果
     */
    private LoginResponse loginResult;

    /**
     * 输入的账号
     */
    private String account;

    /**
     * 登录重试次数,0,未试,1,已试
     */
    private int retryCount = 0;

    /**
     * 登录方式
     */
    private int loginType;

    /**
     * 登录成功后跳转的地址
     */
    private String loginUrl;

    private boolean pendingAuth;

    /**
     * appSettings starts non-null so that the presenter can call setFromError, setSuccess or
     * setMessage on it without a null check.
     */
    public LoginState() {
        appSettings = new ErrorInfo();
    }

    public UserInfo getAccount() {
        return userInfo;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public OauthCredential getLoginInfo() {
        return loginInfo;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public ErrorInfo getAppSettings() {
        return appSettings;
    }

    public LoginResponse getLoginResult() {
        return loginResult;
    }

    /**
     * Returns the typed account string, not a UserInfo; the presenter treats a non-empty value as
     * the account to recheck the captcha for and as the contact mobile to store.
     */
    public String getUserInfo() {
        return account;
    }

    public int getLoginType() {
        return loginType;
    }

    public boolean isPendingAuth() {
        return pendingAuth;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public void setLoginInfo(OauthCredential loginInfo) {
        this.loginInfo = loginInfo;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setAppSettings(ErrorInfo appSettings) {
        this.appSettings = appSettings;
    }

    public void setLoginResult(LoginResponse loginResult) {
        this.loginResult = loginResult;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPendingAuth(boolean pendingAuth) {
        this.pendingAuth = pendingAuth;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
