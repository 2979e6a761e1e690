/*
 * Binds and releases the pager view of WorksGroupFragment.
 */
package com.belvivia.shanyi.feature.homepage.works.group;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.arch.widget.EnableViewPager;
import com.belvivia.shanyi.R;

public class WorksGroupFragment_ViewBinding implements Unbinder {
  private WorksGroupFragment target;

  @UiThread
  public WorksGroupFragment_ViewBinding(WorksGroupFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or it is not an EnableViewPager.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", EnableViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorksGroupFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
  }
}
