/*
 * Binds the party share dialog's views to the fragment's fields and wires the share and save
 * buttons to its click methods, then undoes all of it in unbind. The constructor runs on the UI
 * thread against the inflated layout, and unbind can run only once.
 */
package com.belvivia.shanyi.feature.game.share.party;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class PartyScreenCutShareDialogFragment_ViewBinding implements Unbinder {
    private PartyScreenCutShareDialogFragment target;

    private View shareActionView;
    private View saveActionView;

    @UiThread
    public PartyScreenCutShareDialogFragment_ViewBinding(final PartyScreenCutShareDialogFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception if the id is missing from the layout or the view has
        // another type, so the layout must contain all four views.
        target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
        target.eCode = Utils.findRequiredViewAsType(source, R.id.q_code, "field 'eCode'", ImageView.class);
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.share_action, "method 'onShareClick'");
        shareActionView = view;
        // A debounced listener drops rapid repeat taps, so a quick double tap reaches onShareClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.save_action, "method 'onSaveClick'");
        saveActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PartyScreenCutShareDialogFragment target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.message = null;
        target.code = null;
        target.eCode = null;
        target.cover = null;

        // Listeners are removed so the buttons no longer call into the fragment after unbinding.
        shareActionView.setOnClickListener(null);
        shareActionView = null;
        saveActionView.setOnClickListener(null);
        saveActionView = null;
    }
}
