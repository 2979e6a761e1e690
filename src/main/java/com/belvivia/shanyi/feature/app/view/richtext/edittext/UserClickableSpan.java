/*
 * Styles @user text as a clickable link with no underline and one fixed color. On tap it passes
 * the stored name and id to the listener, if one was given.
 */
package com.belvivia.shanyi.feature.app.view.richtext.edittext;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.widget.text.OnUserClickListener;
import com.belvivia.shanyi.R;

/**
 * 文件描述：可点击的@用户Span
 */
public class UserClickableSpan extends ClickableSpan {
    private OnUserClickListener listener;
    private String userId;
    private String userName;
    /**
     * Read once when the class loads and shared by every instance.
     */
    private static int textColor = ResourceHelper.getColor(R.color.blue_deep);

    public UserClickableSpan(String userName, String userId, OnUserClickListener listener) {
        this.userName = userName;
        this.userId = userId;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onUserClick(userName, userId);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The parent sets the link color and the underline first; both are overridden below.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        try {
            ds.setColor(textColor);
        } catch (Exception e) {

        }
    }
}
