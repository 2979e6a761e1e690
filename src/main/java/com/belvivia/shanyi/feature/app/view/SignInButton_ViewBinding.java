/*
 * Binds SignInButton's logo and label fields to views found by id and clears them again on unbind.
 * The target is held until unbind, and a second unbind throws IllegalStateException because the
 * first call sets target to null.
 */
package com.belvivia.shanyi.feature.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class SignInButton_ViewBinding implements Unbinder {
  private SignInButton target;

  @UiThread
  public SignInButton_ViewBinding(SignInButton target) {
    // Uses the button itself as the root to search, since its inflated children live inside it.
    this(target, target);
  }

  @UiThread
  public SignInButton_ViewBinding(SignInButton target, View source) {
    this.target = target;

    target.signInLogo = Utils.findRequiredViewAsType(source, R.id.sign_in_logo, "field 'signInLogo'", ImageView.class);
    target.signInText = Utils.findRequiredViewAsType(source, R.id.sign_in_text, "field 'signInText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signInLogo = null;
    target.signInText = null;
  }
}
