/*
 * Holds the captcha page's state: launch parameters that loadConfig copies from the params bundle,
 * plus the agreement and login flags the presenter sets as the user acts. The presenter reads type
 * to pick a flow. It also sends the device id, channel and sign with type 8 requests.
 */
package com.belvivia.shanyi.feature.account.register.captcha;

import com.belvivia.arch.core.Model;
import com.belvivia.shanyi.api2.Constants;

public class RegisterCaptchaModel extends Model {

    private boolean agreed;

    private int timeout;

    private String ticket;

    private String deviceId;
    private String channel;
    private String sign;

    private int type;

    /**
     * Set only after a type 8 token login succeeds; read when the view is released.
     */
    private boolean loggedIn;

    public String getChannel() {
        return channel;
    }

    public String getTicket() {
        return ticket;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getSign() {
        return sign;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getType() {
        return type;
    }

    void loadConfig() {
        // Without params every field keeps its Java default, so type and timeout stay 0. With
        // params, a missing timeout key gives 2 and a missing type key gives 0.
        if (hasParams()) {
            deviceId = getParams().getString(Constants.EXTRA_BIND_PHONE_TT);
            channel = getParams().getString(Constants.EXTRA_BIND_PHONE_CC);
            sign = getParams().getString(Constants.EXTRA_BIND_PHONE_SS);
            timeout = getParams().getInt(Constants.EXTRA_LOGIN_RESOURCE, 2);
            type = getParams().getInt(Constants.EXTRA_REGISTER_TYPE, 0);
        }
    }

    public boolean isAgreed() {
        return agreed;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
