/*
 * Connects MyCircleListFragment to its layout. The constructor finds the more_tag view and routes
 * its clicks to onMoreClick, and unbind clears the listener and the references once.
 */
package com.belvivia.shanyi.feature.circle.mycircle.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class MyCircleListFragment_ViewBinding implements Unbinder {
  private MyCircleListFragment target;

  private View viewMoreTag;

  @UiThread
  public MyCircleListFragment_ViewBinding(final MyCircleListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when more_tag is missing from source; the text names onMoreClick for
    // that error.
    view = Utils.findRequiredView(source, R.id.more_tag, "method 'onMoreClick'");
    viewMoreTag = view;
    // The debouncing listener drops rapid repeat clicks, so one tap burst opens the leaderboard
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewMoreTag.setOnClickListener(null);
    viewMoreTag = null;
  }
}
