/*
 * Binds the open fragment's three panels, hint text and two password fields from the inflated
 * layout, and routes clicks on the open button to openClicked. The constructor fills the fields,
 * and unbind clears them again and detaches the listener. A second unbind throws
 * IllegalStateException.
 */
package com.belvivia.shanyi.feature.user.profile.child.open;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.PasswordView;

public class ChildOpenFragment_ViewBinding implements Unbinder {
  private ChildOpenFragment target;

  private View openView;

  @UiThread
  public ChildOpenFragment_ViewBinding(final ChildOpenFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup throws if its id is absent, and the typed lookups also throw on a view of
    // another type, so the layout must hold all seven ids.
    target.mFirstView = Utils.findRequiredView(source, R.id.child_open_first, "field 'mFirstView'");
    target.mSecondView = Utils.findRequiredView(source, R.id.child_open_second, "field 'mSecondView'");
    target.mThreeView = Utils.findRequiredView(source, R.id.child_open_three, "field 'mThreeView'");
    target.mHintText = Utils.findRequiredViewAsType(source, R.id.child_open_first_content, "field 'mHintText'", TextView.class);
    target.mFirstPwdEdit = Utils.findRequiredViewAsType(source, R.id.child_open_second_password, "field 'mFirstPwdEdit'", PasswordView.class);
    target.mSecondPwdEdit = Utils.findRequiredViewAsType(source, R.id.child_open_three_password, "field 'mSecondPwdEdit'", PasswordView.class);
    // The open button has no field. Only openView keeps it, so that unbind can remove the
    // debouncing listener, which ignores a click coming right after another.
    view = Utils.findRequiredView(source, R.id.child_open_first_open, "method 'openClicked'");
    openView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildOpenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFirstView = null;
    target.mSecondView = null;
    target.mThreeView = null;
    target.mHintText = null;
    target.mFirstPwdEdit = null;
    target.mSecondPwdEdit = null;

    openView.setOnClickListener(null);
    openView = null;
  }
}
