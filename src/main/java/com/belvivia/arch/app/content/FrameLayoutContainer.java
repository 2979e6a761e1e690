/*
 * FrameLayout that reads, once at construction, the index at which a ContentLoadView should sit
 * among its children and reports it through LoadIndexProvider; every constructor chains to the
 * three-argument one.
 */
package com.belvivia.arch.app.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FrameLayoutContainer extends FrameLayout implements LoadIndexProvider {

    private int loadViewIndex;

    public FrameLayoutContainer(@NonNull Context context) {
        this(context, null);
    }

    @Override
    public int getLoadViewIndex() {
        return loadViewIndex;
    }

    public FrameLayoutContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameLayoutContainer(@NonNull Context context, @Nullable AttributeSet attrs,
                                @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The last argument is the fallback given to readLoadViewIndex; this container passes -1
        // where LinearLayoutContainer passes 0.
        loadViewIndex = ContentLoadView.readLoadViewIndex(context, attrs, -1);
    }
}
