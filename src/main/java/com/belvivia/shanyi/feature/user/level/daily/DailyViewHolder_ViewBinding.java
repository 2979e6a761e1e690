/*
 * Binds and clears DailyViewHolder's four view fields. The constructor looks each one up by id in
 * the source view, requiring it to exist and, for the text fields, to be a TextView. unbind nulls
 * the fields and the holder, so a second unbind on the same binding throws IllegalStateException.
 */
package com.belvivia.shanyi.feature.user.level.daily;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class DailyViewHolder_ViewBinding implements Unbinder {
    private DailyViewHolder holder;

    @UiThread
    public DailyViewHolder_ViewBinding(DailyViewHolder target, View source) {
        this.holder = target;
        target.redPoint = Utils.findRequiredView(source, R.id.tip, "field 'redPoint'");
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DailyViewHolder target = this.holder;
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing holder first is what makes a repeated unbind fail.
            this.holder = null;
            target.redPoint = null;
            target.name = null;
            target.value = null;
            target.status = null;
        }
    }
}
