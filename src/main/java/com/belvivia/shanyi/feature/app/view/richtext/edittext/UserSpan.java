/*
 * Marks @user text in the editor with a colored span that carries the user's id and name and can
 * write them out as markup.
 */
package com.belvivia.shanyi.feature.app.view.richtext.edittext;

import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.shanyi.R;

/**
 * 文件描述:
 * 替换@user内容对象
 */
public class UserSpan extends ForegroundColorSpan {
    private String userId;
    private String userName;

    private static int textColor = ResourceHelper.getColor(R.color.blue_deep);

    public UserSpan(String userName, String userId) {
        // The color is copied at construction, so setTextColorRes only affects spans created
        // afterwards.
        super(textColor);
        this.userName = userName;
        this.userId = userId;
    }

    public String toMarkup() {
        // For example, id 42 and name Ann give {{42|Ann}}.
        return "{{" + userId + "|" + userName + "}}";
    }

    public void setTextColorRes(int textColorRes) {
        UserSpan.textColor = ResourceHelper.getColor(textColorRes);
    }

    @Override
    @NonNull
    public String toString() {
        return "@" + userName;
    }
}
