/*
 * Wires the search view of a MoreActivity to its searchClicked method, and removes that wiring
 * again on unbind.
 */
package com.belvivia.shanyi.feature.main.index.more;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class MoreActivity_ViewBinding implements Unbinder {
    private MoreActivity target;

    private View searchButton;

    @UiThread
    public MoreActivity_ViewBinding(MoreActivity target) {
        // With no explicit root view, views are looked up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoreActivity_ViewBinding(final MoreActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the layout has no more_search
        // view.
        view = Utils.findRequiredView(source, R.id.more_search, "method 'searchClicked'");
        searchButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.searchClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means a second unbind call throws the exception above.
        this.target = null;

        // The view is kept in a field only so its listener can be detached here.
        searchButton.setOnClickListener(null);
        searchButton = null;
    }
}
