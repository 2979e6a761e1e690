/*
 * Binds SigInGiftDialog's four view fields and its close button by id from the source view, and
 * clears them in unbind. Each field lookup also checks the view's class. A missing id or a view of
 * the wrong type therefore throws during construction rather than later in initViews.
 */
package com.belvivia.shanyi.feature.user.account.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class SigInGiftDialog_ViewBinding implements Unbinder {
  private SigInGiftDialog target;

  private View closeView;

  @UiThread
  public SigInGiftDialog_ViewBinding(final SigInGiftDialog target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.sign_in_gift_title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.sign_in_gift_message, "field 'message'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.sign_in_gift_logo, "field 'logo'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sign_in_gift_recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.dialog_close, "method 'cancelClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps target usable for nulling its fields after this.target is cleared. The
    // null check makes a second unbind throw.
    SigInGiftDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;
    target.logo = null;
    target.recyclerView = null;

    // Detaching the click listener drops the anonymous callback that holds a reference to the
    // dialog.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
