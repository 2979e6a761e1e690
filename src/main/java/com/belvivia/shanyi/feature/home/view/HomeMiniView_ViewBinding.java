/*
 * Connects HomeMiniView's title, more and recyclerView fields to the views with matching ids
 * inside a source view, and clears them again in unbind. The single-argument constructor uses the
 * view itself as the source. A missing or wrongly typed view makes the lookup throw instead of
 * leaving a null field.
 */
package com.belvivia.shanyi.feature.home.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class HomeMiniView_ViewBinding implements Unbinder {
  private HomeMiniView target;

  @UiThread
  public HomeMiniView_ViewBinding(HomeMiniView target) {
    this(target, target);
  }

  @UiThread
  public HomeMiniView_ViewBinding(HomeMiniView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.view_home_mini_text, "field 'title'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.view_home_mini_more, "field 'more'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.view_home_mini_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMiniView target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.more = null;
    target.recyclerView = null;
  }
}
