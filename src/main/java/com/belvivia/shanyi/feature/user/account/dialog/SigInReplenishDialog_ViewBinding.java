/*
 * Connects SigInReplenishDialog's content text field and its confirm and cancel buttons to the
 * views in source. Debouncing listeners are used, so a burst of taps arriving together calls the
 * dialog method only once. unbind reverses every binding.
 */
package com.belvivia.shanyi.feature.user.account.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class SigInReplenishDialog_ViewBinding implements Unbinder {
  private SigInReplenishDialog target;

  private View confirmView;

  private View cancelView;

  @UiThread
  public SigInReplenishDialog_ViewBinding(final SigInReplenishDialog target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view throws here, and the message names the field.
    target.content = Utils.findRequiredViewAsType(source, R.id.dialog_sign_in_replenish_content, "field 'content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_sign_in_replenish_cancel, "method 'onCancelClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_sign_in_replenish_confirm, "method 'confirmClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind nulls the content field and detaches both listeners. A second call throws, because
    // target has already been cleared.
    SigInReplenishDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
