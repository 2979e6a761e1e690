/*
 * Binds the category holder's title and icon fields to views found by id in the row view, and
 * clears both fields again on unbind.
 */
package com.belvivia.shanyi.feature.lite.category.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class LiteCategoryItemHolder_ViewBinding implements Unbinder {
    private LiteCategoryItemHolder target;

    @UiThread
    public LiteCategoryItemHolder_ViewBinding(LiteCategoryItemHolder target, View source) {
        this.target = target;

        // Both lookups are required: a missing view or a view of the wrong type throws during
        // construction, and the message names the field.
        target.title = Utils.findRequiredViewAsType(source, R.id.app_item_lite_category_title, "field 'title'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.app_item_lite_category_pic, "field 'icon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiteCategoryItemHolder target = this.target;
        // A second unbind throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.icon = null;
    }
}
