/*
 * Binds the fragment's annotated fields to views found in the source layout, and wires the reset
 * text's click to resetClicked through a debouncing listener. unbind undoes this by nulling each
 * bound field and removing the click listener. A second unbind throws because target is already
 * null. Each required lookup fails if the id is missing, and the typed lookups also fail when the
 * view has the wrong class.
 */
package com.belvivia.shanyi.feature.user.profile.child.update;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.PasswordView;

public class ChildUpdateFragment_ViewBinding implements Unbinder {
  private ChildUpdateFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View resetView;

  @UiThread
  public ChildUpdateFragment_ViewBinding(final ChildUpdateFragment target, View source) {
    this.target = target;

    View view;
    target.mFirstView = Utils.findRequiredView(source, R.id.child_update_first, "field 'mFirstView'");
    target.mSecondView = Utils.findRequiredView(source, R.id.child_update_second, "field 'mSecondView'");
    target.mThreeView = Utils.findRequiredView(source, R.id.child_update_three, "field 'mThreeView'");
    target.mFirstPwdEdit = Utils.findRequiredViewAsType(source, R.id.child_update_first_password, "field 'mFirstPwdEdit'", PasswordView.class);
    target.mSecondPwdEdit = Utils.findRequiredViewAsType(source, R.id.child_update_second_password, "field 'mSecondPwdEdit'", PasswordView.class);
    target.mThreePwdEdit = Utils.findRequiredViewAsType(source, R.id.child_update_three_password, "field 'mThreePwdEdit'", PasswordView.class);
    // One lookup serves both the field and the click binding, so the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.child_update_reset, "field 'mResetText' and method 'resetClicked'");
    target.mResetText = Utils.castView(view, R.id.child_update_reset, "field 'mResetText'", TextView.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildUpdateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast.
    this.target = null;

    target.mFirstView = null;
    target.mSecondView = null;
    target.mThreeView = null;
    target.mFirstPwdEdit = null;
    target.mSecondPwdEdit = null;
    target.mThreePwdEdit = null;
    target.mResetText = null;

    resetView.setOnClickListener(null);
    resetView = null;
  }
}
