/*
 * Binds ChildCloseFragment's annotated view fields and click handlers to a root view, and later
 * releases them. The constructor looks up each id under root, throwing if a view is missing or has
 * the wrong type, and stores it on the fragment. It also wires three debounced listeners to
 * resetClicked, updateClicked and closeClicked. Those three views are kept in fields so unbind can
 * detach their listeners. unbind nulls every field on the fragment and on itself.
 */
package com.belvivia.shanyi.feature.user.profile.child.close;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.PasswordView;

public class ChildCloseFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which marks the binding as cleared.
     */
    private ChildCloseFragment target;

    private View resetView;
    private View updateView;
    private View closeView;

    @UiThread
    public ChildCloseFragment_ViewBinding(ChildCloseFragment target, View root) {
        this.target = target;

        target.mFirstView = Utils.findRequiredView(root, R.id.child_close_first, "field 'mFirstView'");
        target.mSecondView = Utils.findRequiredView(root, R.id.child_close_second, "field 'mSecondView'");

        target.mPasswordEdit = Utils.findRequiredViewAsType(root, R.id.child_close_second_password, "field 'mPasswordEdit'", PasswordView.class);
        // This view is both the mResetText field and a click target, so it is looked up once, cast
        // for the field and kept for unbind.
        View view = Utils.findRequiredView(root, R.id.child_close_second_reset, "field 'mResetText' and method 'resetClicked'");
        target.mResetText = Utils.castView(view, R.id.child_close_second_reset, "field 'mResetText'", TextView.class);
        resetView = view;
        // ButterKnife's debouncing listener drops a click that arrives while a previous click is
        // still being dispatched, so one tap calls resetClicked once.
        resetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resetClicked();
            }
        });

        target.mHintText = Utils.findRequiredViewAsType(root, R.id.child_close_first_content, "field 'mHintText'", TextView.class);
        // The local view variable is reused for each click-only lookup; these views have no field
        // on the fragment.
        view = Utils.findRequiredView(root, R.id.child_close_first_update_pwd, "method 'updateClicked'");
        updateView = view;
        updateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateClicked();
            }
        });
        view = Utils.findRequiredView(root, R.id.child_close_first_close, "method 'closeClicked'");
        closeView = view;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChildCloseFragment target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mFirstView = null;
        target.mSecondView = null;

        target.mPasswordEdit = null;
        target.mResetText = null;

        target.mHintText = null;

        // Listeners are detached before the references are dropped, so the views no longer point
        // back into this binding.
        resetView.setOnClickListener(null);
        resetView = null;

        updateView.setOnClickListener(null);
        updateView = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
