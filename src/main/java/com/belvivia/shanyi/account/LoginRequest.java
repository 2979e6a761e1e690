/*
 * Carries either an account string or a LoginResponse, depending on which constructor built it;
 * the other field stays null.
 */
package com.belvivia.shanyi.account;

import com.belvivia.shanyi.feature.account.login.LoginResponse;

public class LoginRequest {
    LoginResponse loginTask;
    String account ;

    public LoginRequest(String account) {
        this.account = account;
    }

    public LoginResponse getLoginTask() {
        return loginTask;
    }

    public String getAccount() {
        return account;
    }

    public LoginRequest(LoginResponse loginTask) {
        this.loginTask = loginTask;
    }
}
