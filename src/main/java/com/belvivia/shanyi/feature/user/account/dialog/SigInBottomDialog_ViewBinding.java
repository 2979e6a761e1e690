/*
 * Wires the three buttons of SigInBottomDialog's view to its click methods through debouncing
 * listeners, and undoes that in unbind. The constructor fails fast if any of the three ids is
 * missing from source. The stored views let unbind detach each listener, so the anonymous
 * callbacks that hold the dialog are dropped from the view tree.
 */
package com.belvivia.shanyi.feature.user.account.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class SigInBottomDialog_ViewBinding implements Unbinder {
  private SigInBottomDialog target;

  private View ruleView;

  private View recordsView;

  private View cancelView;

  @UiThread
  public SigInBottomDialog_ViewBinding(final SigInBottomDialog target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the error message thrown when the view is not found.
    view = Utils.findRequiredView(source, R.id.dialog_sign_in_bottom_rule, "method 'ruleClicked'");
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ruleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_sign_in_bottom_records, "method 'recordsClicked'");
    recordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recordsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_sign_in_bottom_cancel, "method 'cancelClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws instead of passing silently, because the first call clears target and
    // nulls the view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ruleView.setOnClickListener(null);
    ruleView = null;
    recordsView.setOnClickListener(null);
    recordsView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
