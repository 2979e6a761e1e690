/*
 * Wires the help view to helpClicked through a debouncing click listener and undoes that wiring on
 * unbind. The one-argument constructor searches the activity window's decor view, and unbind may
 * be called only once per binding.
 */
package com.belvivia.shanyi.feature.circle.rank;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class CircleRankActivity_ViewBinding implements Unbinder {
  private CircleRankActivity target;

  private View helpView;

  @UiThread
  public CircleRankActivity_ViewBinding(CircleRankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleRankActivity_ViewBinding(final CircleRankActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if circle_rank_help is absent from the source view, naming the
    // helpClicked method in its message.
    view = Utils.findRequiredView(source, R.id.circle_rank_help, "method 'helpClicked'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.helpClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listener drops the anonymous listener's reference to the activity.
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
