/*
 * Connects MyCircleFragment to its layout. The constructor finds the circle_search view, keeps it,
 * and routes its clicks to searchClicked. unbind undoes this once, dropping both the listener and
 * the references.
 */
package com.belvivia.shanyi.feature.circle.mycircle;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class MyCircleFragment_ViewBinding implements Unbinder {
  private MyCircleFragment target;

  private View viewSearch;

  @UiThread
  public MyCircleFragment_ViewBinding(final MyCircleFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when source has no such id; the text names the bound method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.circle_search, "method 'searchClicked'");
    viewSearch = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap opens search only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
