/*
 * Answers whether a package is installed, starts an installed package's launcher activity, and
 * tests whether a host accepts a TCP connection on port 80. The installation check reads the
 * context held by AppContext, while launching uses the context the caller passes in. Several
 * public names only forward to isInstalled or launchApp, so the behaviour lives in those two
 * methods and in isHostReachable.
 */
package com.belvivia.arch.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 已安装应用的判断与启动，以及主机连通性检测。
 */
public final class PackageUtils {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final int CONNECT_TIMEOUT_MS = 3000;

    private PackageUtils() {
    }

    public static boolean isInstalled(String packageName) {
        Context context = AppContext.getContext();
        // With no application context yet, or no package name, the answer is false rather than an
        // exception.
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            // Flags 0 asks for no extra package details because only the package's presence
            // matters; its absence shows up as NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInstalled(String packageName) {
        return isInstalled(packageName);
    }

    public static boolean isQqInstalled() {
        return isInstalled(QQ_PACKAGE);
    }

    /** 启动应用的入口 Activity；未安装或没有入口时返回 false。 */
    public static boolean launchApp(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // Needed because the context may be a non-Activity one, such as the application, and
        // starting an activity from it without a new task throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean launch(Context context, String packageName) {
        return launchApp(context, packageName);
    }

    public static boolean openApp(Context context, String packageName) {
        return launchApp(context, packageName);
    }

    /** 在当前线程（需为后台线程）尝试 TCP 连接 host:80，3 秒内连通返回 true。 */
    public static boolean isHostReachable(String host) {
        if (host == null || host.isEmpty()) {
            return false;
        }
        Socket socket = new Socket();
        try {
            // Blocks for up to CONNECT_TIMEOUT_MS (3000 ms); an unresolvable host ends as an
            // IOException and so as false, while NetworkOnMainThreadException is not among the
            // caught types and propagates.
            socket.connect(new InetSocketAddress(host, 80), CONNECT_TIMEOUT_MS);
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
                // ignore
            }
        }
    }
}
