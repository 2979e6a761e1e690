/*
 * Gson-mapped, serializable login reply carrying the user profile, short-keyed cookie, user name,
 * sign and ticket, plus a token and a real-name status. LoginPresenter copies token and username
 * into the UserInfo it stores. When isSuccess is true after a third-party login, the presenter
 * forwards ticket, cookie and sign to the captcha page instead of finishing the login.
 */
package com.belvivia.shanyi.feature.account.login;

import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.account.UserInfo;

import java.io.Serializable;

public class LoginResponse implements Serializable {

    @SerializedName(value = "userinfo")
    private UserInfo userInfo;

    @SerializedName(value = "c")
    private String cookie;

    @SerializedName(value = "u")
    private String username;

    @SerializedName(value = "s")
    private String sign;

    @SerializedName(value = "shiming_status")
    private int realNameStatus;

    @SerializedName(value = "t")
    private String ticket;
    @SerializedName(value = "token")
    private String token;

    /**
     * Has no SerializedName, so Gson matches it by the field name success; setSuccess can also set
     * it directly.
     */
    private boolean success;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getCookie() {
        return cookie;
    }

    public String getUsername() {
        return username;
    }

    public String getSign() {
        return sign;
    }

    public int getRealNameStatus() {
        return realNameStatus;
    }

    public String getTicket() {
        return ticket;
    }

    public String getToken() {
        return token;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
