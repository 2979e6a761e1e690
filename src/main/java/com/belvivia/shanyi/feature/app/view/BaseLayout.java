package com.belvivia.shanyi.feature.app.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;

import butterknife.ButterKnife;

/**
 * FrameLayout base that inflates getLayoutId() into itself, binds ButterKnife fields, then calls
 * init with the XML attributes.
 */
public abstract class BaseLayout extends FrameLayout {

    /**
     * Simple name of the concrete subclass, not of BaseLayout.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public BaseLayout(@NonNull Context context) {
        super(context);
        initView(null);
    }

    /**
     * Runs inside the super constructor, before the subclass's own field initializers and
     * constructor body. Fields given a value at declaration are reset after init returns, and
     * getLayoutId must not rely on subclass fields.
     */
    private void initView(@Nullable AttributeSet attrs) {
        // Inflating with this as root attaches the layout's children directly to this view, so
        // bind finds them.
        ButterKnife.bind(this, View.inflate(getContext(), getLayoutId(), this));
        init(attrs);
    }

    /**
     * Constructor that is called when inflating a view from XML. This is called
     * when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file. This version uses a default style of
     * 0, so the only attribute values applied are those in the Context's Theme
     * and the given AttributeSet.
     * <p>
     * <p>
     * The method onFinishInflate() will be called after all children have been
     * added.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public BaseLayout(@NonNull Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    /**
     * Perform inflation from XML and apply a class-specific base style from a
     * theme attribute. This constructor of View allows subclasses to use their
     * own base style when they are inflating. For example, a Button class'
     * constructor would call this version of the super class constructor and
     * supply <code>R.attr.buttonStyle</code> for <var>defStyleAttr</var>; this
     * allows the theme's button style to modify all of the base view attributes
     * (in particular its background) as well as the Button class' attributes.
     *
     * @param context      The Context the view is running in, through which it can
     *                     access the current theme, resources, etc.
     * @param attrs        The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a
     *                     reference to a style resource that supplies default values for
     *                     the view. Can be 0 to not look for defaults.
     */
    public BaseLayout(@NonNull Context context,
            @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * Called once per construction with the XML attributes, or null when built in code; bound
     * views are already set.
     */
    public abstract void init(@Nullable AttributeSet attrs);

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BaseLayout(@NonNull Context context,
            @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(attrs);
    }

}
