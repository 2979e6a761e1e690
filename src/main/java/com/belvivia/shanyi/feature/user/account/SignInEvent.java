/*
 * Event with no data. On receiving it, SignInPresenter refetches account details and rebuilds the
 * list.
 */
package com.belvivia.shanyi.feature.user.account;

public class SignInEvent {

    public SignInEvent() {

    }

}
