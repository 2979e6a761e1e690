/*
 * Wires the fragment's help button to onStatementClick and removes that wiring on unbind. The
 * constructor fails if the layout has no help view, and the debouncing listener drops repeated
 * rapid clicks.
 */
package com.belvivia.shanyi.feature.user.mycoupon;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class MyCouponFragment_ViewBinding implements Unbinder {

    private MyCouponFragment target;

    private View helpView;

    @UiThread
    public MyCouponFragment_ViewBinding(final MyCouponFragment target, View source) {
        this.target = target;

        helpView = Utils.findRequiredView(source, R.id.my_coupon_appbar_help, "method 'onStatementClick'");
        helpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStatementClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing the listener drops the anonymous listener's hold on the fragment.
        helpView.setOnClickListener(null);
        helpView = null;
    }
}
