/*
 * Looks up HomeLiteView's title, more and list views by id under a source view and assigns them to
 * its fields. Any missing or wrongly typed view causes an exception naming the field. unbind nulls
 * the fields and throws if it is called twice.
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

public class HomeLiteView_ViewBinding implements Unbinder {
  private HomeLiteView target;

  @UiThread
  public HomeLiteView_ViewBinding(HomeLiteView target) {
    // Uses the view itself as the source of the lookups.
    this(target, target);
  }

  @UiThread
  public HomeLiteView_ViewBinding(HomeLiteView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.view_home_lite_text, "field 'title'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.view_home_lite_more, "field 'more'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.view_home_lite_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLiteView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeat unbind fail.
    this.target = null;

    target.title = null;
    target.more = null;
    target.recyclerView = null;
  }
}
