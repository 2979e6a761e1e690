/*
 * Builds a settings-style row with an optional icon, a name, an optional hint and an optional
 * arrow. Each constructor inflates app_view_menu into the frame, reads the styled attributes into
 * fields and then pushes them into the child views through updateViews. The chainable setters
 * afterwards update the child views, and most of them ignore empty, zero or non-positive
 * arguments.
 */
package com.belvivia.shanyi.feature.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.belvivia.shanyi.R;

/**
 * 菜单类控件：图标、名字、提示内容和箭头
 */

public class MenuView extends FrameLayout {

    /**
     * These initial values are overwritten by readAttributes in every constructor.
     */
    private CharSequence hint = "";
    @ColorInt
    private int hintColor = getResources().getColor(R.color.font_gray_fans);
    //字体颜色
    @ColorInt
    private int textColor = getResources().getColor(R.color.font_black_deep);

    private boolean arrowVisible = true;
    private boolean iconVisible = true;
    private boolean hintVisible = true;

    private float hintSize = 13;
    private float nameSize = 16;

    private CharSequence name = "";//名字

    @DrawableRes
    private int iconRes;//图标

    private ImageView arrowImage;
    private ImageView iconImage;
    private TextView nameText;
    private TextView hintText;


    public MenuView(Context context) {
        super(context);
        readAttributes(null, 0);
    }

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    public MenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, defStyleAttr);
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        // Inflating with this frame as root attaches the layout's views as its children.
        View view = View.inflate(getContext(), R.layout.app_view_menu, this);
        iconImage = view.findViewById(R.id.menu_icon_img);
        arrowImage = view.findViewById(R.id.menu_arrow_img);
        nameText = view.findViewById(R.id.menu_name_text);
        hintText = view.findViewById(R.id.menu_hint_text);

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.MenuView, defStyle, 0);

        // Attributes are read by raw index into the MenuView styleable, so every number here must
        // follow that styleable's declared attribute order. An unset string leaves name or hint
        // null.
        name = a.getString(14);
        hint = a.getString(7);

        hintColor = a.getColor(
                8,
                getResources().getColor(R.color.font_gray_fans));

        textColor = a.getColor(
                15,
                getResources().getColor(R.color.font_black_deep));

        arrowVisible = a.getBoolean(
                11,
                true);
        iconVisible = a.getBoolean(
                13,
                true);

        hintVisible = a.getBoolean(
                12,
                true);

        // Both sizes are later passed to setTextSize(float), which treats them as sp.
        hintSize = a.getFloat(
                9,
                13);

        nameSize = a.getFloat(
                16,
                16);


        // When the attribute is absent, iconRes stays 0 and updateViews hides the icon.
        if (a.hasValue(10)) {
            iconRes = a.getResourceId(10, R.drawable.vector_android);
        }

        // Every read must come before recycle, because the TypedArray must not be used after it.
        a.recycle();
        updateViews();
    }

    private void updateViews() {
        if (iconVisible && iconRes != 0) {
            iconImage.setImageResource(iconRes);
            iconImage.setVisibility(View.VISIBLE);
        } else {
            iconImage.setVisibility(View.GONE);
        }

        nameText.setTextColor(textColor);
        nameText.setTextSize(nameSize);
        nameText.setText(name);

        if (hintVisible) {
            hintText.setText(hint);
            hintText.setTextColor(hintColor);
            hintText.setTextSize(hintSize);
            hintText.setVisibility(View.VISIBLE);
        } else {
            hintText.setVisibility(View.GONE);
        }

        arrowImage.setVisibility(arrowVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * An empty argument keeps the current hint, so the hint cannot be cleared this way.
     */
    public MenuView setHint(CharSequence hint) {

        if (!TextUtils.isEmpty(hint)) {
            this.hint = hint;
            hintText.setText(hint);
        }
        return this;
    }

    public MenuView setHintColor(@ColorInt int hintColor) {
        // 0 is treated as "no color", so a fully transparent color cannot be set; the hintColor
        // field is not updated.
        if (hintColor != 0) {
            hintText.setTextColor(hintColor);
        }
        return this;
    }

    public MenuView setHintSize(float hintSize) {

        // The check uses the stored hint, not the size, so the size is applied only once some hint
        // text has been set.
        if (!TextUtils.isEmpty(hint)) {

            if (hintSize > 0) {
                hintText.setTextSize(hintSize);
            }
        }
        return this;
    }

    public MenuView setIcon(@DrawableRes int res) {
        // While the icon is hidden the resource is discarded, so a later setIconVisible(true)
        // shows the earlier icon.
        if (iconVisible) {
            if (res != 0) {
                this.iconRes = res;
                iconImage.setImageResource(iconRes);
            }
        }
        return this;
    }


    public MenuView setArrowVisible(boolean arrowVisible) {
        this.arrowVisible = arrowVisible;
        arrowImage.setVisibility(arrowVisible ? View.VISIBLE : View.GONE);
        invalidate();
        return this;
    }

    public MenuView setIconVisible(boolean iconVisible) {
        this.iconVisible = iconVisible;
        if (iconVisible && iconRes != 0) {
            iconImage.setImageResource(iconRes);
        }
        // The icon stays hidden if no resource is stored, even when asked to be visible.
        iconImage.setVisibility(iconVisible && iconRes != 0 ? View.VISIBLE : View.GONE);
        invalidate();
        return this;
    }

    public MenuView setName(CharSequence name) {

        if (!TextUtils.isEmpty(name)) {

            this.name = name;
            nameText.setText(name);
        }
        return this;
    }

    public MenuView setNameColor(@ColorInt int textColor) {
        // As with setHintColor, 0 is ignored and the textColor field is left unchanged.
        if (textColor != 0) {
            nameText.setTextColor(textColor);
        }
        return this;
    }

    public MenuView setNameSize(float nameSize) {

        // Zero or negative sizes are ignored.
        if (nameSize > 0) {
            nameText.setTextSize(nameSize);
        }
        return this;
    }
}
