/*
 * A compound view that shows an optional icon beside a text label, built on BaseLayout.
 * BaseLayout's constructors inflate the layout from getLayoutId into this view, bind imageView and
 * textView, and then call init. init applies any XML attributes through the public setters. Those
 * setters are also how code changes the label and icon later.
 */
package com.belvivia.shanyi.feature.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;

import com.belvivia.arch.util.DimenUtils;
import com.belvivia.shanyi.R;

public class AttentionView extends BaseLayout {

    /**
     * Assigned by the binding before init runs, so every setter can rely on it from then on.
     */
    @BindView(R.id.view_attention_icon)
    ImageView imageView;
    @BindView(R.id.view_attention_text)
    TextView textView;

    public AttentionView(@NonNull Context context) {
        super(context);
    }

    public AttentionView(@NonNull Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AttentionView(@NonNull Context context,
            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_view_attention;
    }

    @Override
    public void init(@Nullable AttributeSet attrs) {
        if (attrs != null) {
            // Values are read by position in the AttentionView styleable: 0 is the icon resource,
            // 1 the icon visibility, 2 the text, 3 the text color and 4 the text size. With no
            // attributes, nothing is applied and the inflated layout's own values stay.
            TypedArray array = getContext().obtainStyledAttributes(
                    attrs,
                    R.styleable.AttentionView, 0,
                    0);
            final String text = array.getString(2);
            final int textColor = array
                    .getColor(3, Color.BLACK);
            // Read as a plain float and passed to TextView.setTextSize(float), which treats it as
            // sp, so an absent value gives 14sp.
            final float textSize = array.getFloat(4, 14);
            final boolean showIcon = array.getBoolean(1, false);
            final int icon = array
                    .getResourceId(0,
                            R.drawable.app_home_attention_bg);
            // Recycled only after every value has been read, because the TypedArray must not be
            // used afterwards.
            array.recycle();

            setText(text);
            setTextColor(textColor);
            setTextSize(textSize);
            setIcon(showIcon);
            setIconResource(icon);
        }
    }

    public void setIcon(boolean show) {
        // Uses GONE rather than INVISIBLE, so a hidden icon takes no room beside the text.
        imageView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setIconResource(@DrawableRes int drawable) {
        imageView.setImageResource(drawable);
    }

    public void setIconSize(float size) {
        // Converts dp to pixels for both sides, giving a square. It replaces the icon's layout
        // params entirely, so any margins set earlier are dropped.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp2px(size), DimenUtils.dp2px(size)));
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setText(@StringRes int text) {
        textView.setText(text);
    }

    public void setTextColor(@ColorInt int textColor) {
        textView.setTextColor(textColor);
    }

    public void setTextSize(float size) {
        textView.setTextSize(size);
    }
}
