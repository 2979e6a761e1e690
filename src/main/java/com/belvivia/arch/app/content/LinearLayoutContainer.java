/*
 * LinearLayout that stores a load view index read from its layout attributes and returns it
 * through LoadIndexProvider.
 */
package com.belvivia.arch.app.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * <p>
 * 用于获取 {@link ContentLoadView} 在父布局中的下标，如未设置则默认返回 0
 * <p/>
 */

public class LinearLayoutContainer extends LinearLayout implements LoadIndexProvider {

    private int loadViewIndex;


    public LinearLayoutContainer(Context context) {
        this(context, null);
    }

    @Override
    public int getLoadViewIndex() {
        return loadViewIndex;
    }


    public LinearLayoutContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearLayoutContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read once here; both shorter constructors chain to this one, so the index is set however
        // the view is created.
        loadViewIndex = ContentLoadView.readLoadViewIndex(context, attrs, 0);
    }
}
