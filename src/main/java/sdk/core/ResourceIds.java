package sdk.core;

import android.content.Context;
import android.content.res.Resources;

/**
 * Finds the SDK's resources by name (Resources.getIdentifier in the app's package), so the SDK
 * code needs no R class. {@link #init(Context)} gives it the context; a name that is not found
 * gives id 0 and an empty string.
 */
public final class ResourceIds {

    private static Context context;

    private ResourceIds() {
    }

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    /** The context given to init, or null before it. */
    public static Context getContext() {
        return context;
    }

    private static int identifier(String name, String type) {
        if (context == null || name == null) {
            Logger.error("ResourceIds used before init: " + type + "/" + name);
            return 0;
        }
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        if (id == 0) {
            Logger.error("resource not found: " + type + "/" + name);
        }
        return id;
    }

    public static int id(String name) {
        return identifier(name, "id");
    }

    public static int getId(String name) {
        return id(name);
    }

    public static int getViewId(String name) {
        return id(name);
    }

    public static int layout(String name) {
        return identifier(name, "layout");
    }

    public static int getLayout(String name) {
        return layout(name);
    }

    public static int getLayoutId(String name) {
        return layout(name);
    }

    public static int drawable(String name) {
        return identifier(name, "drawable");
    }

    public static int style(String name) {
        return identifier(name, "style");
    }

    /** The id of a string resource. */
    public static int string(String name) {
        return identifier(name, "string");
    }

    /** The text of a string resource, or "" when there is none. */
    public static String getString(String name) {
        return messageOf(string(name));
    }

    public static String getDisplayString(String name) {
        return getString(name);
    }

    public static String getLocalString(String name) {
        return getString(name);
    }

    /** The text of a string resource id, or "" when there is none. */
    public static String messageOf(int messageId) {
        if (context == null || messageId == 0) {
            return "";
        }
        try {
            return context.getString(messageId);
        } catch (Resources.NotFoundException e) {
            Logger.error("string not found: " + messageId);
            return "";
        }
    }
}
