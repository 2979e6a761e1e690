package sdk.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import sdk.login.state.SdkContext;

/**
 * Whether sign-in can go through the game center app: it is installed when some activity takes
 * its OAUTH action (the action GboxOauthFragment starts), and available when in addition the
 * loaded login config allows it.
 */
public final class GboxUtils {

    /** The action GboxOauthFragment starts. */
    private static final String OAUTH_ACTION = "com.m4399.gamecenter.action.OAUTH";

    private GboxUtils() {
    }

    public static boolean isGboxInstalled() {
        Context context = ResourceIds.getContext();
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(OAUTH_ACTION);
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static boolean isGboxAvailable() {
        return isGboxInstalled() && SdkContext.getInstance().getEndpoint().isLoginAvailable();
    }
}
