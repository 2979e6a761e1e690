/*
 * Singleton entry point. initialize stores the options, fills the shared SdkContext and resource
 * ids, and starts the config fetch. login and register save the given listener in SdkContext and
 * run a task that opens the host activity. initialize must run before login, register or
 * saveUsername, because they rely on the context and history that SdkContext.init creates. The
 * listener passed last replaces any earlier one.
 */
package sdk.login;

import android.app.Activity;
import android.content.Context;

import sdk.core.Logger;
import sdk.core.ResourceIds;
import sdk.core.model.AuthResult;
import sdk.core.ui.task.TaskListener;
import sdk.login.state.LoginEndpoint;
import sdk.login.state.SdkContext;
import sdk.login.task.LoginTask;
import sdk.login.task.RegisterTask;

public class LoginSdk {
    private static LoginSdk instance;
    private LoginOptions config;

    private LoginSdk() {
    }

    private void init(Context context, LoginOptions options) {
        // Stored first, because LoginEndpoint reads its params through getConfig.
        this.config = options;
        // The application context is kept rather than the passed Activity, so the shared state
        // does not hold onto the Activity.
        SdkContext.getInstance().init(context.getApplicationContext());
        /* Init the resource id with actual context. */
        ResourceIds.init(context);
        fetchConfig(context);
    }

    /**
     *  Fetches the login config and records whether it was loaded.
     */
    private void fetchConfig(Context context) {
        // The overseas address is tried first, and LoginEndpoint moves on to the domestic one on
        // failure. This callback sees only the final outcome, so loaded is false only after both
        // attempts fail.
        SdkContext.getInstance().getEndpoint().requestOverseas(new LoginEndpoint.ResultCallback() {
            @Override
            public void onResult(boolean success) {
                Logger.verbose("config finished");
                if (success) {
                    SdkContext.getInstance().getEndpoint().setLoaded(true);
                    Logger.verbose("First acquisition success");
                } else {
                    SdkContext.getInstance().getEndpoint().setLoaded(false);
                    Logger.verbose("First acquisition failure");
                }
            }
        });
    }

    public static LoginSdk getInstance() {
        // Creation happens under the class lock, so concurrent first calls share one instance.
        synchronized (LoginSdk.class) {
            if (instance == null) instance = new LoginSdk();
        }
        return instance;
    }

    public final LoginOptions getConfig() {
        return config;
    }

    /**
     *  The result listener of SDK.
     */
    public interface LoginListener {
        void onResult(AuthResult result);
    }

    /**
     * 初始化sdk
     *
     * @param context  应用的主Activity
     * @param options  Options配置类
     * @param callback 用于接收回调
     */
    public void initialize(Context context, LoginOptions options, LoginListener callback) {
        init(context, options);
        // A later login or register call replaces this listener.
        SdkContext.getInstance().setListener(callback);
    }

    public void login(Activity activity, LoginListener listener) {
        // Null arguments only log two errors and return, and no listener is called.
        if (activity == null || listener == null) {
            Logger.error("Invorked login function failure with a error parameter  !!!");
            Logger.error("login-Activity : " + activity + "  , login-listener : " + listener);
            return;
        }
        SdkContext.getInstance().setListener(listener);
        // The task gets an empty listener; the caller's listener is kept only in SdkContext.
        new LoginTask(activity, new TaskListener<AuthResult>() {
        }).execute();
    }

    public void saveUsername(String username) {
        // Throws NullPointerException if initialize has not run, because the history object is
        // created in SdkContext.init.
        SdkContext.getInstance().getHistory().add(username);
    }

    public void register(Activity activity, LoginListener listener) {
        if (activity == null || listener == null) {
            Logger.error("Invorked register function failure with a error parameter  !!!");
            Logger.error("login-Activity : " + activity + "  , login-listener : " + listener);
            return;
        }
        SdkContext.getInstance().setListener(listener);
        // As with login, the caller's listener lives in SdkContext and the task gets an empty one.
        new RegisterTask(activity, new TaskListener<AuthResult>() {
        }).execute();
    }

    /**
     * 获取sdk的版本号
     *
     * @return 返回sdk的版本号. {@code 1.2.8}
     */
    public String getVersion() {
        return "1.2.8";
    }
}
