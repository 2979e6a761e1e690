// Stand-in (not the real library): replaces com.hjq.toast.ToastUtils, which is not served.
// Shows a styled Toast (one at a time) on the main thread.
package com.hjq.toast;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Application application;
    private static IToastStyle style;
    private static Toast current;

    private ToastUtils() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void initStyle(IToastStyle toastStyle) {
        style = toastStyle;
    }

    public static void show(int stringId) {
        // Before init this stub drops the message silently, unlike the library, which throws when
        // show is called before it is initialised.
        if (application == null) {
            return;
        }
        try {
            show(application.getResources().getText(stringId));
        } catch (android.content.res.Resources.NotFoundException e) {
            show(String.valueOf(stringId));
        }
    }

    public static void show(final CharSequence text) {
        if (application == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    showNow(text);
                }
            });
        }
    }

    @SuppressWarnings("deprecation")
    private static void showNow(CharSequence text) {
        if (current != null) {
            current.cancel();
        }
        Toast toast = new Toast(application);
        toast.setDuration(text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        TextView view = new TextView(application);
        view.setText(text);
        // Without initStyle this stub shows a bare, unstyled TextView, while the library's init
        // already applies a default style.
        if (style != null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(style.getBackgroundColor());
            background.setCornerRadius(style.getCornerRadius());
            view.setBackground(background);
            view.setTextColor(style.getTextColor());
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
            view.setMaxLines(style.getMaxLines());
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setPaddingRelative(style.getPaddingStart(), style.getPaddingTop(),
                    style.getPaddingEnd(), style.getPaddingBottom());
            view.setElevation(style.getZ());
            toast.setGravity(style.getGravity(), style.getXOffset(), style.getYOffset());
        }
        toast.setView(view);
        current = toast;
        toast.show();
    }
}
