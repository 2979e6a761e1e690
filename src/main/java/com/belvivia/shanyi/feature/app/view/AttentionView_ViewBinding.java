/*
 * Butter Knife binding for AttentionView. The constructor fills imageView and textView from the
 * source view by id, and unbind clears them again.
 */
package com.belvivia.shanyi.feature.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class AttentionView_ViewBinding implements Unbinder {

    private AttentionView target;

    @UiThread
    public AttentionView_ViewBinding(AttentionView target) {
        this(target, target);
    }

    @UiThread
    public AttentionView_ViewBinding(AttentionView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the field in the message.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.view_attention_icon, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.view_attention_text, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AttentionView target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imageView = null;
        target.textView = null;
    }
}
