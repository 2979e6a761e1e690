/*
 * Binds SinInScaleDialog's required name and icon views from the inflated layout to its fields and
 * clears them again on unbind; it attaches no click listeners.
 */
package com.belvivia.shanyi.feature.user.account.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class SinInScaleDialog_ViewBinding implements Unbinder {
  private SinInScaleDialog target;

  @UiThread
  public SinInScaleDialog_ViewBinding(SinInScaleDialog target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SinInScaleDialog target = this.target;
    // target is cleared on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.icon = null;
  }
}
