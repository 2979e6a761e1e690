/*
 * Binds ChaseFragment's four @BindView fields from the given root view by id, and clears them
 * again on unbind. ButterKnife's required-view lookups throw if an id is missing from the layout,
 * or if the radio_word view is not a TextView.
 */
package com.belvivia.shanyi.feature.main.chase;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class ChaseFragment_ViewBinding implements Unbinder {
  private ChaseFragment target;

  @UiThread
  public ChaseFragment_ViewBinding(ChaseFragment target, View source) {
    this.target = target;

    target.topViewStub = Utils.findRequiredView(source, R.id.top_view_stub, "field 'topViewStub'");
    target.radioLayout = Utils.findRequiredView(source, R.id.radio_layout, "field 'radioLayout'");
    target.radioWord = Utils.findRequiredViewAsType(source, R.id.radio_word, "field 'radioWord'", TextView.class);
    target.radioClose = Utils.findRequiredView(source, R.id.radio_close, "field 'radioClose'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChaseFragment target = this.target;
    // Clearing the target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topViewStub = null;
    target.radioLayout = null;
    target.radioWord = null;
    target.radioClose = null;
  }
}
