/*
 * Shows a message as a short toast through the application context, and does nothing when the
 * context is null or the message is null or empty.
 */
package sdk.core;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** Short toasts of the SDK. */
public final class ToastUtils2 {

    private ToastUtils2() {
    }

    public static void show(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
