/*
 * Connects SignInLuckDialog to its inflated layout. It finds the required recycler view, title and
 * retry views by id, assigns them to the dialog's fields, and sends clicks on the retry and close
 * views to tryAgainClick and cancelClick. unbind reverses this by nulling the fields and click
 * listeners, so the views no longer point back to the dialog.
 */
package com.belvivia.shanyi.feature.user.account.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class SignInLuckDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private SignInLuckDialog target;

  private View dialogCloseView;

  private View tryAgainView;

  @UiThread
  public SignInLuckDialog_ViewBinding(SignInLuckDialog target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sign_in_luck_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.sign_in_luck_title, "field 'title'", TextView.class);
    // The retry view is both a field and a click target, so it is looked up once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.sign_in_luck_try_again, "field 'tryAgain' and method 'tryAgainClick'");
    target.tryAgain = Utils.castView(view, R.id.sign_in_luck_try_again, "field 'tryAgain'", TextView.class);
    tryAgainView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tryAgainClick();
      }
    });
    // The close view is only a click target, so no dialog field holds it and only dialogCloseView
    // keeps it for unbinding.
    view = Utils.findRequiredView(source, R.id.dialog_close, "method 'cancelClick'");
    dialogCloseView = view;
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
    SignInLuckDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.title = null;
    target.tryAgain = null;

    tryAgainView.setOnClickListener(null);
    tryAgainView = null;
    dialogCloseView.setOnClickListener(null);
    dialogCloseView = null;
  }
}
