package com.belvivia.shanyi.feature.account.login;

/**
 * Posted when the server refuses the login token. UpgradeController then logs the user out and
 * asks, with value as the message, whether to log in again.
 */
public class LoginExpiredEvent {

    private final String value;

    public LoginExpiredEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
