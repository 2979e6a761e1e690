/*
 * A configurable dialog with two buttons, built on DialogFragment. Setters store the title,
 * content, button texts, colours, sizes and listeners in fields. initViews, which the base runs
 * once on the first resume, copies them onto the views of app_dialog_simple. Setters must
 * therefore be called before the dialog first resumes; later calls change the fields but not the
 * views already set. Each button is shown only when it has text, and a click dismisses the dialog
 * before calling its listener.
 */
package com.belvivia.arch.app.dialog;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

import com.klinker.android.link_builder.TouchableMovementMethod;
import com.belvivia.arch.R;

public class SimpleDialog extends DialogFragment {
    /**
     * 左边按钮点击事件
     */
    private LeftButtonListener leftListener;
    /**
     * 右边按钮点击事件
     */
    private RightButtonListener rightListener;
    /**
     * 对话框的标题
     */
    private CharSequence title;
    /**
     * 中间的内容
     **/
    private CharSequence content;
    /**
     * 左边的按钮文字
     */
    private CharSequence leftText;
    /**
     * 右边的按钮文字
     **/
    private CharSequence rightText;
    /**
     * 是否显示分割线
     **/
    private boolean dividerVisible = false;
    /**
     * 内容文字的显示位置
     **/
    private int contentGravity = Gravity.CENTER;
    /**
     * 标题的字体颜色
     **/
    @ColorInt
    private int titleColor = Color.BLACK;
    /**
     * 标题的字体大小
     **/
    private float titleSize = 17;
    /**
     * 内容的字体大小
     **/
    private float contentSize = 15;
    /**
     * 右边按钮的字体颜色
     **/
    @ColorInt
    private int rightTextColor = 0;
    /**
     * 左边按钮的字体颜色
     **/
    @ColorInt
    private int leftTextColor = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.app_dialog_simple;
    }

    @Override
    protected void initViews() {
        // All five ids must exist in app_dialog_simple; findView casts each view to the declared
        // type.
        TextView titleTv = findView(R.id.dialog_simple_title);
        TextView contentTv = findView(R.id.dialog_simple_content);
        final Button leftBtn = findView(R.id.dialog_simple_left_btn);
        final Button rightBtn = findView(R.id.dialog_simple_right_btn);
        View dividerView = findView(R.id.dialog_simple_divider_view);

        // An empty or null title hides the title view; otherwise the text, size and colour are
        // applied together.
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(this.title);
            titleTv.setTextSize(titleSize);
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setTextColor(titleColor);
        }

        // Empty content leaves the content view as inflated, with no text, gravity or size change.
        // TouchableMovementMethod lets touchable link spans in the content react to touches.
        if (!TextUtils.isEmpty(this.content)) {
            contentTv.setText(this.content);
            contentTv.setGravity(this.contentGravity);
            contentTv.setTextSize(this.contentSize);
            contentTv.setMovementMethod(TouchableMovementMethod.getInstance());
        }
        // The divider shows only after setLeftButtonText or setLeftButton, since only those set
        // dividerVisible.
        if (dividerVisible) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }

        // A text colour of 0 counts as unset and keeps the layout's colour; any other value
        // replaces it.
        if (!TextUtils.isEmpty(rightText)) {
            rightBtn.setText(rightText);
            rightBtn.setVisibility(View.VISIBLE);
            if (rightTextColor != 0) {
                rightBtn.setTextColor(rightTextColor);
            }
            // The dialog is dismissed first and the listener runs afterwards; with a null listener
            // the click only dismisses.
            rightBtn.setOnClickListener(v -> {
                dismissSafely();
                if (rightListener != null) {
                    rightListener.onClick();
                }
            });
        } else {
            rightBtn.setVisibility(View.GONE);
        }
        // The left button follows the same rules as the right one: hidden without text, colour 0
        // means unset, and a click dismisses before the listener runs.
        if (!TextUtils.isEmpty(leftText)) {
            leftBtn.setText(leftText);
            leftBtn.setVisibility(View.VISIBLE);
            if (leftTextColor != 0) {
                leftBtn.setTextColor(leftTextColor);
            }
            leftBtn.setOnClickListener(v -> {
                dismissSafely();
                if (leftListener != null) {
                    leftListener.onClick();
                }
            });
        } else {
            leftBtn.setVisibility(View.GONE);
        }
    }


    /**
     * 设置左边按钮内容
     * 点击按钮会自动隐藏Dialog
     *
     * @param leftBtnText 按钮内容
     * @param listener    点击按钮事件
     */
    public void setLeftButtonRes(@StringRes int leftBtnText, LeftButtonListener listener) {
        // getString needs the fragment to be attached to a context, so this variant works only
        // once the fragment is attached.
        setLeftButton(getString(leftBtnText), listener);
    }

    /**
     * 设置左边按钮内容
     * 点击按钮会自动隐藏Dialog
     *
     * @param leftBtnText 按钮内容
     */
    public void setLeftButtonText(CharSequence leftBtnText) {
        // Sets text without a listener, so a click only dismisses; like setLeftButton, this turns
        // the divider on.
        this.leftText = leftBtnText;
        dividerVisible = true;
    }

    /**
     * 设置左边按钮内容
     *
     * @param leftBtnText 按钮内容
     * @param listener    点击按钮事件
     */
    public void setLeftButton(CharSequence leftBtnText, LeftButtonListener listener) {
        this.leftText = leftBtnText;
        this.leftListener = listener;
        dividerVisible = true;
    }

    public void setLeftTextColor(@ColorInt int leftTextColor) {
        this.leftTextColor = leftTextColor;
    }

    /**
     * 设置对话框内容
     *
     * @param content 内容
     */
    public void setContent(CharSequence content) {
        this.content = content;
    }

    /**
     * 设置内容字体大小
     *
     * @param size 字体大小
     */
    public void setContentSize(float size) {
        // Sizes below 8 are logged with Log.e but still stored; TextView.setTextSize reads the
        // value as sp.
        if (size < 8) {
            Log.e(tag, "  \u5b57\u4f53\u592a\u5c0f\uff0c\u8bf7\u8bbe\u7f6e\u5408\u7406\u7684\u5b57\u4f53\u5927\u5c0f");
        }
        this.contentSize = size;
    }

    /**
     * 设置右边按钮内容
     * 点击按钮会自动隐藏Dialog
     *
     * @param rightBtnText 按钮内容
     * @param listener     点击按钮事件
     */
    public void setRightButtonRes(@StringRes int rightBtnText, RightButtonListener listener) {
        // Same attachment requirement as setLeftButtonRes, because getString resolves the resource
        // immediately.
        setRightButton(getString(rightBtnText), listener);
    }


    /**
     * 设置右边按钮内容
     * 点击按钮会自动隐藏Dialog
     *
     * @param rightBtnText 按钮内容
     */
    public void setRightButtonText(CharSequence rightBtnText) {
        // Unlike the left-button setters, the right-button setters do not turn the divider on.
        this.rightText = rightBtnText;
    }


    /**
     * 设置右边按钮内容
     *
     * @param rightBtnText 按钮内容
     * @param listener     点击按钮事件
     */
    public void setRightButton(CharSequence rightBtnText, RightButtonListener listener) {
        this.rightText = rightBtnText;
        this.rightListener = listener;
    }

    public void setRightTextColor(@ColorInt int rightTextColor) {
        this.rightTextColor = rightTextColor;
    }

    /**
     * 设置顶栏显示文字
     */
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /**
     * Affects only the content text, and only when content is non-empty; the default is
     * Gravity.CENTER.
     */
    public void setGravity(int gravity) {
        this.contentGravity = gravity;
    }

    /**
     * 设置标题文字的颜色
     */
    public void setTitleColor(@ColorInt int color) {
        this.titleColor = color;
    }


    /**
     * 设置标题字体的大小,默认是17
     *
     * @param size 字体大小
     */
    public void setTitleSize(float size) {
        // Same rule as setContentSize: values under 8 are logged, then stored anyway.
        if (size < 8) {
            Log.e(tag, "  \u5b57\u4f53\u592a\u5c0f\uff0c\u8bf7\u8bbe\u7f6e\u5408\u7406\u7684\u5b57\u4f53\u5927\u5c0f");
        }
        this.titleSize = size;
    }


    /**
     * Called after the dialog has been dismissed by a click on the left button.
     */
    public interface LeftButtonListener {
        void onClick();
    }

    /**
     * Called after the dialog has been dismissed by a click on the right button.
     */
    public interface RightButtonListener {
        void onClick();
    }

}
