/*
 * Binds SigInRuleDialog's content text field and its cancel button from the source view. It throws
 * at once if either id is missing or if the content view is not a TextView.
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

public class SigInRuleDialog_ViewBinding implements Unbinder {
  private SigInRuleDialog target;

  private View cancelView;

  @UiThread
  public SigInRuleDialog_ViewBinding(final SigInRuleDialog target, View source) {
    this.target = target;

    View view;
    target.contentText = Utils.findRequiredViewAsType(source, R.id.dialog_sign_in_rule_content, "field 'contentText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_sign_in_rule_cancel, "method 'onCancelClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target first makes any later unbind throw, while the local copy still lets the
    // content field be nulled.
    SigInRuleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentText = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
