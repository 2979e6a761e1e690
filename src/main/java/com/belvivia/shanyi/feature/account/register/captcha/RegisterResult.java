/*
 * Carries the server's reply to an SMS code check, mapped by Gson from the snake_case JSON names
 * given in the annotations. The presenter reads passwordSet and gameCoin to choose between closing
 * after a binding and opening the password page, and it passes the whole object to that page.
 * Because the class is Serializable, Java serialization can write it out.
 */
package com.belvivia.shanyi.feature.account.register.captcha;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegisterResult implements Serializable {

    @SerializedName("game_coin")
    private int gameCoin;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("mobile_code")
    private String mobileCode;

    @SerializedName("shiming_status")
    private int realNameStatus;

    @SerializedName("certificate")
    private String certificate;

    /**
     * The presenter compares this with 1 for type 3. Any other value, including 0 when the field
     * is absent, leads to the password page.
     */
    @SerializedName("is_set_pwd")
    private int passwordSet;

    public String getCertificate() {
        return certificate;
    }

    public int getGameCoin() {
        return gameCoin;
    }

    public int getPasswordSet() {
        return passwordSet;
    }

    public String getMobile() { return mobile; }

    public String getMobileCode() { return mobileCode; }

    public int getRealNameStatus() {
        return realNameStatus;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setGameCoin(int gameCoin) {
        this.gameCoin = gameCoin;
    }

    public void setPasswordSet(int passwordSet) {
        this.passwordSet = passwordSet;
    }

    public void setMobile(String mobile) { this.mobile = mobile; }

    public void setMobileCode(String mobileCode) { this.mobileCode = mobileCode; }

    public void setRealNameStatus(int realNameStatus) {
        this.realNameStatus = realNameStatus;
    }
}
