/*
 * ButterKnife-style binder that fills TimeWorksView's four fields from a source view and clears
 * them again. The one-argument constructor uses the target itself as the source. Each lookup fails
 * with a message naming the field if its id is missing. unbind nulls the fields and can succeed
 * once per binder.
 */
package com.belvivia.shanyi.feature.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class TimeWorksView_ViewBinding implements Unbinder {
  private TimeWorksView target;

  @UiThread
  public TimeWorksView_ViewBinding(TimeWorksView target) {
    this(target, target);
  }

  @UiThread
  public TimeWorksView_ViewBinding(TimeWorksView target, View source) {
    this.target = target;

    target.hint = Utils.findRequiredViewAsType(source, R.id.view_time_works_hint, "field 'hint'", ImageView.class);
    target.countText = Utils.findRequiredViewAsType(source, R.id.view_time_works_count, "field 'countText'", TextView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.view_time_works_unit, "field 'unit'", ImageView.class);
    // root is looked up without a type cast because the field is declared as a plain View.
    target.root = Utils.findRequiredView(source, R.id.view_time_works_root, "field 'root'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeWorksView target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hint = null;
    target.countText = null;
    target.unit = null;
    target.root = null;
  }
}
