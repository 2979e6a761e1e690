/*
 * Acts as the Butterknife Unbinder for MiniGameCKItemViewHolder, binding the card's views to the
 * holder and clearing them again.
 */
package com.belvivia.shanyi.feature.game.mini.ckitem;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;

public class MiniGameCKItemViewHolder_ViewBinding implements Unbinder {
    private MiniGameCKItemViewHolder target;

    @UiThread
    public MiniGameCKItemViewHolder_ViewBinding(MiniGameCKItemViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type throws, with the field
        // named in the message.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RatioShapeImageView.class);
        target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
        target.word = Utils.findRequiredViewAsType(source, R.id.word, "field 'word'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.description, "field 'desc'", TextView.class);
        target.corner = Utils.findRequiredViewAsType(source, R.id.corner, "field 'corner'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MiniGameCKItemViewHolder target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field drops the holder's references to the item's views.
        target.image = null;
        target.count = null;
        target.word = null;
        target.name = null;
        target.desc = null;
        target.corner = null;
    }
}
