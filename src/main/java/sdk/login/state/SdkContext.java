/*
 * Process-wide state shared by the SDK: the app context, the login endpoint, the active result
 * listener, the username history and the settings. getInstance creates it lazily under a class
 * lock. init fills the context, history, settings and sdkInfo, so getContext, getHistory and
 * getSettings return null until init runs. The endpoint is created on first request instead, so it
 * exists even before init.
 */
package sdk.login.state;

import android.content.Context;

import sdk.core.Logger;
import sdk.core.NetworkUtils;
import sdk.core.SdkSettings;
import sdk.core.model.UsernameHistory;
import sdk.login.LoginSdk;

public class SdkContext {
    private String sdkInfo;
    private Context context;
    private LoginEndpoint endpoint;
    private LoginSdk.LoginListener listener;
    private UsernameHistory history;
    private SdkSettings settings;
    private static SdkContext instance;

    /**
     * Public, so further instances can be created besides the one getInstance returns.
     */
    public SdkContext() {
        sdkInfo = "";
    }

    public static SdkContext getInstance() {
        synchronized (SdkContext.class) {
            if (instance == null) {
                instance = new SdkContext();
            }
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public LoginEndpoint getEndpoint() {
        if (endpoint == null) {
            endpoint = new LoginEndpoint();
        }
        return endpoint;
    }

    public LoginSdk.LoginListener getListener() {
        return listener;
    }

    public UsernameHistory getHistory() {
        return history;
    }

    public SdkSettings getSettings() {
        return settings;
    }

    /**
     * Calling this again replaces history and settings with new objects.
     */
    public void init(Context context) {
        this.context = context;
        this.history = new UsernameHistory();
        this.settings = new SdkSettings();
        this.sdkInfo = NetworkUtils.readSdkInfo(context);
        Logger.verbose("LoginSDK Version Code : 1.2.8");
    }

    public void setListener(LoginSdk.LoginListener loginListener) {
        listener = loginListener;
    }
}
