/*
 * Binds ChannelActivity's channel_action view. It finds the view under the given root, casts it to
 * a TextView into actionText, and attaches a debouncing click listener that calls onActionClicked.
 * unbind clears both the field and the listener, and it may be called at most once.
 */
package com.belvivia.shanyi.feature.main.index.channel;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class ChannelActivity_ViewBinding implements Unbinder {
  private ChannelActivity target;

  private View actionView;

  @UiThread
  public ChannelActivity_ViewBinding(ChannelActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelActivity_ViewBinding(final ChannelActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.channel_action, "field 'actionText' and method 'onActionClicked'");
    target.actionText = Utils.castView(view, R.id.channel_action, "field 'actionText'", TextView.class);
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionText = null;

    actionView.setOnClickListener(null);
    actionView = null;
  }
}
