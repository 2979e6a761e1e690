/*
 * Binds SearchResultFragment's input text and wires the toolbar view's click to cancelClicked.
 * unbind releases both.
 */
package com.belvivia.shanyi.feature.search.result;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class SearchResultFragment_ViewBinding implements Unbinder {
  private SearchResultFragment target;

  private View cancelView;

  @UiThread
  public SearchResultFragment_ViewBinding(final SearchResultFragment target, View source) {
    this.target = target;

    View view;
    target.mInputText = Utils.findRequiredViewAsType(source, R.id.search_result_input, "field 'mInputText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_result_toolbar_view, "method 'cancelClicked'");
    // The clicked view is kept so that unbind can remove its listener.
    cancelView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so the page is not finished twice.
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
    SearchResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputText = null;

    // Removing the listener stops the view from keeping the fragment reachable after unbind.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
