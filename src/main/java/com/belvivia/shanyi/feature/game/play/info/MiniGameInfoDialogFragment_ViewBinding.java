/*
 * Connects the fragment's back icon, info area and title text from the inflated layout to its
 * fields, and sends taps on the first two to onBack and onViewClick; unbind reverses this.
 */
package com.belvivia.shanyi.feature.game.play.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class MiniGameInfoDialogFragment_ViewBinding implements Unbinder {
    private MiniGameInfoDialogFragment target;

    private View backView;
    private View infoView;

    @UiThread
    public MiniGameInfoDialogFragment_ViewBinding(final MiniGameInfoDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, putting the description string in the
        // message; castView fails likewise if the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        // The debouncing listener drops repeat taps that arrive before the first one has been
        // handled, so a double tap runs onBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.info_view, "field 'view' and method 'onViewClick'");
        target.view = view;
        infoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick();
            }
        });
        target.name = Utils.findRequiredViewAsType(source, R.id.work_name, "field 'name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MiniGameInfoDialogFragment target = this.target;
        // Unbind is allowed once: target is nulled first, so a second call throws. Listeners are
        // cleared through the saved backView and infoView because the fragment fields are nulled
        // just before.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.view = null;
        target.name = null;

        backView.setOnClickListener(null);
        backView = null;
        infoView.setOnClickListener(null);
        infoView = null;
    }
}
