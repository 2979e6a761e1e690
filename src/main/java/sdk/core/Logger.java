/*
 * Writes Android log lines, letting each call through only when its priority is at least the
 * static level, which stays at INFO in the code shown. debug and verbose build their tag from the
 * calling class and method found on the current stack, while error uses a fixed tag.
 */
package sdk.core;

import android.util.Log;

public class Logger {
    /**
     * At INFO the checks in debug and verbose fail, since both priorities are lower, and only
     * error passes.
     */
    private static int level = Log.INFO;

    public static void debug(String msg) {
        if (Log.DEBUG >= level) Log.d("LoginSDK-" + callerTag(), msg == null ? "null" : msg);
    }

    public static void error(String msg) {
        if (Log.ERROR >= level) Log.e("LoginSDK", msg);
    }

    /* Tag of the caller: its simple class name (without outer classes) and its method name. */
    private static String callerTag() {
        StackTraceElement[] sts = (new Throwable()).fillInStackTrace().getStackTrace();
        // Index 0 is callerTag and index 1 is the logging method, so the scan starts at the
        // caller.
        for (int i = 2; i < sts.length; i++) {
            if (!sts[i].getClass().equals(Logger.class)) {
                String clazz = sts[i].getClassName();
                // Cuts the package and then the outer classes, so sdk.login.LoginSdk$1 with method
                // onResult gives the tag 1.onResult.
                clazz = clazz.substring(clazz.lastIndexOf('.') + 1);
                clazz = clazz.substring(clazz.lastIndexOf('$') + 1);
                return clazz + "." + sts[i].getMethodName();
            }
        }
        return "<unknown>";
    }

    public static void verbose(String msg) {
        if (Log.VERBOSE >= level) Log.v("LoginSDK-" + callerTag(), msg == null ? "null" : msg);
    }
}
