/*
 * Connects the holder's fields to views in the inflated item and detaches them again. The
 * constructor must run before unbind, and unbind works only once per binding.
 */
package com.belvivia.shanyi.feature.lite.verticalitem;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;

public class LiteReadVerItemViewHolder_ViewBinding implements Unbinder {

    private LiteReadVerItemViewHolder target;


    @UiThread
    public LiteReadVerItemViewHolder_ViewBinding(LiteReadVerItemViewHolder target, View source) {
        this.target = target;
        // Butter Knife's required lookups throw if the view is missing from the layout, while the
        // optional lookups leave the author, count and word fields null.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RatioShapeImageView.class);
        target.author = Utils.findOptionalViewAsType(source, R.id.author, "field 'author'", TextView.class);
        target.count = Utils.findOptionalViewAsType(source, R.id.count, "field 'count'", TextView.class);
        target.word = Utils.findOptionalViewAsType(source, R.id.word, "field 'word'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.description, "field 'desc'", TextView.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        LiteReadVerItemViewHolder target = this.target;
        // A second unbind call throws, because the target reference is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields are nulled, so later calls detect that the
        // bindings are already gone.
        this.target = null;

        target.image = null;
        target.author = null;
        target.count = null;
        target.word = null;
        target.name = null;
        target.desc = null;
    }
}
