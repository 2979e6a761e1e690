/*
 * Butter Knife binding for ChartsFragment. The constructor finds the spinner and the help toolbar
 * view in the inflated layout, assigns the spinner to the fragment's field, and sends help clicks
 * to helpClick. unbind clears all of this once; calling it a second time throws
 * IllegalStateException.
 */
package com.belvivia.shanyi.feature.chart;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.SpinnerView;

public class ChartsFragment_ViewBinding implements Unbinder {
  private ChartsFragment target;

  private View toolbarHelpView;

  @UiThread
  public ChartsFragment_ViewBinding(final ChartsFragment target, View source) {
    this.target = target;

    View view;
    target.spinner = Utils.findRequiredViewAsType(source, R.id.filter_rank_type_spinner, "field 'spinner'", SpinnerView.class);
    // findRequiredView throws if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.toolbar_help, "method 'helpClick'");
    // The view is kept so that unbind can remove its click listener.
    toolbarHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.helpClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;

    toolbarHelpView.setOnClickListener(null);
    toolbarHelpView = null;
  }
}
