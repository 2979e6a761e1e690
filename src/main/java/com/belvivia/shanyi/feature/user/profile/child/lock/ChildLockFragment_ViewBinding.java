/*
 * Binds the lock fragment's three views from the inflated layout and routes clicks on the reset
 * text to resetClicked. The constructor fills the fields. unbind clears them and detaches the
 * click listener, and it may run only once per binding.
 */
package com.belvivia.shanyi.feature.user.profile.child.lock;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.PasswordView;

public class ChildLockFragment_ViewBinding implements Unbinder {
  private ChildLockFragment target;

  private View resetView;

  @UiThread
  public ChildLockFragment_ViewBinding(final ChildLockFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, so the layout must
    // contain all three ids.
    target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.child_lock_password, "field 'mPasswordEdit'", PasswordView.class);
    view = Utils.findRequiredView(source, R.id.child_lock_reset, "field 'mResetText' and method 'resetClicked'");
    target.mResetText = Utils.castView(view, R.id.child_lock_reset, "field 'mResetText'", TextView.class);
    resetView = view;
    // The debouncing listener ignores a click arriving right after another, so repeated taps
    // cannot call resetClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetClicked();
      }
    });
    target.mTipText = Utils.findRequiredViewAsType(source, R.id.child_lock_tip, "field 'mTipText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildLockFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPasswordEdit = null;
    target.mResetText = null;
    target.mTipText = null;

    resetView.setOnClickListener(null);
    resetView = null;
  }
}
