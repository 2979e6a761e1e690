// Stand-in (not the real library): replaces com.hjq.toast.IToastStyle (ToastUtils), which is not served.
package com.hjq.toast;

/** The look of the toasts shown by {@link ToastUtils}. Sizes are in px. */
public interface IToastStyle {

    int getGravity();

    int getXOffset();

    int getYOffset();

    int getZ();

    int getCornerRadius();

    int getBackgroundColor();

    int getTextColor();

    float getTextSize();

    int getMaxLines();

    int getPaddingStart();

    int getPaddingTop();

    int getPaddingEnd();

    int getPaddingBottom();
}
