/*
 * Event that AccountManager.saveToPreferences posts, carrying isLoggedIn(), after every full
 * profile save.
 */
package com.belvivia.shanyi.account;

public class LoginStateEvent {

    private boolean loggedIn;

    public LoginStateEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
