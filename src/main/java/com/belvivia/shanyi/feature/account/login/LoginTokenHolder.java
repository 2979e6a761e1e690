/*
 * Holds one string value given at construction and returns it unchanged.
 */
package com.belvivia.shanyi.feature.account.login;

public class LoginTokenHolder {

    private String value;


    public LoginTokenHolder(String value) {
        this.value = value;
    }
    public String getValue() {
        return value;
    }
}
