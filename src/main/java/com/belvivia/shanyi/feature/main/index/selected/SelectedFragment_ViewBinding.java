/*
 * Binds the tab_background view into SelectedFragment.topWhiteBg and clears it again on unbind.
 */
package com.belvivia.shanyi.feature.main.index.selected;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class SelectedFragment_ViewBinding implements Unbinder {
    private SelectedFragment target;

    @UiThread
    public SelectedFragment_ViewBinding(SelectedFragment target, View source) {
        this.target = target;

        // findRequiredView fails with the field description when the layout has no tab_background
        // view.
        target.topWhiteBg = Utils.findRequiredView(source, R.id.tab_background, "field 'topWhiteBg'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectedFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means a repeated unbind throws instead of touching the fragment
        // again.
        this.target = null;

        target.topWhiteBg = null;
    }
}
