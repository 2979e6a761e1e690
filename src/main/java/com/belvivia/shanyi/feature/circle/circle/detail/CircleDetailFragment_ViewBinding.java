/*
 * Generated ButterKnife binder that sets the fragment's toolbar field from the appbar view and
 * clears it again on unbind.
 */
package com.belvivia.shanyi.feature.circle.circle.detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class CircleDetailFragment_ViewBinding implements Unbinder {
    private CircleDetailFragment target;

    @UiThread
    public CircleDetailFragment_ViewBinding(CircleDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the appbar view is missing or is not a Toolbar.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleDetailFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
