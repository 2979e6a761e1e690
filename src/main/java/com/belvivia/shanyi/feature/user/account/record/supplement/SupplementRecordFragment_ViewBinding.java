/*
 * Assigns the fragment's title row field and later clears it again; target holds the bound
 * fragment until unbind resets it to null.
 */
package com.belvivia.shanyi.feature.user.account.record.supplement;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class SupplementRecordFragment_ViewBinding implements Unbinder {

    private SupplementRecordFragment target;

    @UiThread
    public SupplementRecordFragment_ViewBinding(SupplementRecordFragment target, View source) {
        this.target = target;

        // Throws an exception naming the field if the layout lacks this id.
        target.titleLayout = Utils
                .findRequiredView(source, R.id.supplement_item_title_layout, "field 'titleLayout'");

    }

    @Override
    @CallSuper
    public void unbind() {
        SupplementRecordFragment target = this.target;
        // Calling unbind twice throws, because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleLayout = null;
    }
}
