/*
 * Connects HomeWorksView's title, more and recyclerView fields to the views with matching ids
 * under a source view; the one-argument constructor uses the view itself as the source. unbind
 * sets the three fields back to null. A missing or wrongly typed view makes construction throw.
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

public class HomeWorksView_ViewBinding implements Unbinder {
  private HomeWorksView target;

  @UiThread
  public HomeWorksView_ViewBinding(HomeWorksView target) {
    this(target, target);
  }

  @UiThread
  public HomeWorksView_ViewBinding(HomeWorksView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.view_home_works_text, "field 'title'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.view_home_works_more, "field 'more'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.view_home_works_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWorksView target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.more = null;
    target.recyclerView = null;
  }
}
