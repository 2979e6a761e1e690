/*
 * Event type with no data; LoginPresenter's matching onEvent closes the login page.
 */
package com.belvivia.shanyi.feature.account.login;

public class EmptyLoginBean {
    public EmptyLoginBean() {
    }
}
