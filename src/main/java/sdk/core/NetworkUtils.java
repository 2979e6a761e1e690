package sdk.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network helpers of the SDK: connectivity, URL query values and the SDK/app description.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** Whether the device has a connected network (false before {@link ResourceIds#init}). */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable() {
        Context context = ResourceIds.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The value of {@code key} in the URL's query, or "" when it has none. */
    public static String getQueryParam(String url, String key) {
        if (url == null || key == null) {
            return "";
        }
        try {
            String value = Uri.parse(url).getQueryParameter(key);
            return value == null ? "" : value;
        } catch (UnsupportedOperationException e) {
            // not a hierarchical URI
            return "";
        }
    }

    /** A JSON description of the SDK, the app and the device. */
    public static String readSdkInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put("sdk_version", "1.2.8");
            info.put("os", "android");
            info.put("os_version", Build.VERSION.RELEASE);
            info.put("model", Build.MODEL);
            if (context != null) {
                info.put("package", context.getPackageName());
                try {
                    PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    info.put("app_version", pi.versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    info.put("app_version", "");
                }
            }
        } catch (JSONException e) {
            Logger.error("readSdkInfo: " + e.getMessage());
        }
        return info.toString();
    }
}
