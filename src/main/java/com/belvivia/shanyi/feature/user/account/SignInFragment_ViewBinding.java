/*
 * Binds SignInFragment's views and click handlers. The constructor looks up the toolbar,
 * go-to-top, rule and back views in the given root and attaches debouncing click listeners that
 * call the fragment's methods. unbind reverses this once, clearing the fragment fields and
 * listeners. A second unbind throws IllegalStateException.
 */
package com.belvivia.shanyi.feature.user.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class SignInFragment_ViewBinding implements Unbinder {
  private SignInFragment target;

  private View gotoTopView;

  private View ruleView;

  private View backView;

  @UiThread
  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from source, and its message names the field
    // or method the view was needed for.
    target.toolbar = Utils.findRequiredView(source, R.id.sign_in_toolbar, "field 'toolbar'");
    view = Utils.findRequiredView(source, R.id.sign_in_goto_top, "field 'gotoTop' and method 'onGotoTopClick'");
    target.gotoTop = view;
    gotoTopView = view;
    // The debouncing listener drops clicks that follow too quickly, so rapid taps run the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGotoTopClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_rule, "method 'onRuleClick'");
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRuleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_back, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInFragment target = this.target;
    // Because target is nulled just below, any repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.gotoTop = null;

    gotoTopView.setOnClickListener(null);
    gotoTopView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
