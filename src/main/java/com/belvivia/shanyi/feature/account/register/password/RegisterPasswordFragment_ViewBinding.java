/*
 * Wires RegisterPasswordFragment to its inflated layout. The constructor looks up each bound view
 * by id, stores it in the fragment's fields, and attaches click listeners that call registerClick
 * and onCloseClick. unbind reverses this, clearing the fields and listeners so the fragment stops
 * holding views, and it may run only once per binding.
 */
package com.belvivia.shanyi.feature.account.register.password;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class RegisterPasswordFragment_ViewBinding implements Unbinder {

  /**
   * This is set to null by unbind, which is how a second unbind call is detected.
   */
  private RegisterPasswordFragment target;

  /**
   * Kept only so unbind can remove the click listener from the register view; closeView below
   * serves the same purpose for the close button.
   */
  private View registerView;

  private View closeView;

  @UiThread
  public RegisterPasswordFragment_ViewBinding(RegisterPasswordFragment target, View source) {
    this.target = target;

    // Each required lookup throws with the field's description if the id is missing or the view
    // has the wrong type. A layout mismatch therefore fails at binding time rather than later as a
    // null field.
    target.passwordFirst = Utils
        .findRequiredViewAsType(source, R.id.register_password_first, "field 'passwordFirst'",
            EditText.class);
    target.passwordSecond = Utils
        .findRequiredViewAsType(source, R.id.register_password_second, "field 'passwordSecond'",
            EditText.class);
    target.passwordThird = Utils
        .findRequiredViewAsType(source, R.id.register_password_third, "field 'passwordThird'",
            EditText.class);
    target.showFirstPassword = Utils
        .findRequiredViewAsType(source, R.id.register_password_first_show, "field 'showFirstPassword'",
            CheckBox.class);
    target.showSecondPassword = Utils
        .findRequiredViewAsType(source, R.id.register_password_second_show, "field 'showSecondPassword'",
            CheckBox.class);
    target.showThirdPassword = Utils
        .findRequiredViewAsType(source, R.id.register_password_third_show, "field 'showThirdPassword'",
            CheckBox.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.register_password_result, "field 'result'",
        TextView.class);
    View view;
    // The register view is looked up once and serves both the field, after a cast to TextView, and
    // the click handler.
    view = Utils.findRequiredView(source, R.id.register_password_register, "field 'register' and method 'registerClick'");
    target.register = Utils.castView(view, R.id.register_password_register, "field 'register'", TextView.class);
    registerView = view;
    // The debouncing listener ignores further taps until the first one has been handled, so a fast
    // double tap calls registerClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.registerClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.register_password_title, "field 'title'",
        TextView.class);
    // The close button has no field of its own, only the click handler.
    view = Utils.findRequiredView(source, R.id.register_password_close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterPasswordFragment target = this.target;
    // A second unbind finds target already null and throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordFirst = null;
    target.passwordSecond = null;
    target.passwordThird = null;
    target.showFirstPassword = null;
    target.showSecondPassword = null;
    target.showThirdPassword = null;
    target.result = null;
    target.register = null;
    target.title = null;

    // The anonymous listeners capture the fragment, so removing them stops the views from keeping
    // it reachable.
    registerView.setOnClickListener(null);
    registerView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
