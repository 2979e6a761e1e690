/*
 * Holds the process Application in a volatile static field and builds lookups on it. init stores
 * it from any Context, and get falls back to reflection when init has not run. The service getters
 * return null while no Application is known. getActivity does not touch the stored field; it walks
 * a context's wrapper chain instead.
 */
package com.belvivia.arch.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

/**
 * 全局 Application 上下文。应用启动时（Application.onCreate）调用 {@link #init(Context)} 一次，
 * 之后框架与业务代码通过 {@link #get()} / {@link #getContext()} 取用。
 */
public final class AppContext {

    private static volatile Application application;

    private AppContext() {
    }

    /** 保存 Application；传入任意 Context 都会取其 ApplicationContext。 */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        // Early in startup getApplicationContext can be null or not an Application. In that case
        // the passed context is stored if it is itself an Application; otherwise the field is left
        // unchanged.
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            application = (Application) app;
        } else if (context instanceof Application) {
            application = (Application) context;
        }
    }

    /** 尚未 {@link #init} 时，取当前进程的 Application（ActivityThread.currentApplication）并保存。 */
    public static Application get() {
        if (application == null) {
            try {
                // This reflects on the hidden ActivityThread class. Any failure leaves the field
                // null, so get can still return null.
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app instanceof Application) {
                    application = (Application) app;
                }
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // 进程尚未创建 Application
            }
        }
        return application;
    }

    public static Context getContext() {
        return get();
    }

    public static Application getApplication() {
        return get();
    }

    public static Object getSystemService(String name) {
        Application app = get();
        return app == null ? null : app.getSystemService(name);
    }

    public static ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static WifiManager getWifiManager() {
        return (WifiManager) getSystemService(Context.WIFI_SERVICE);
    }

    /** 从 Context（可能是 ContextWrapper 套壳）中找出所属的 Activity；找不到返回 null。 */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            // Activity is itself a ContextWrapper, so it is checked before unwrapping. The loop
            // ends with null at the first base context that is not a wrapper, or at null.
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
