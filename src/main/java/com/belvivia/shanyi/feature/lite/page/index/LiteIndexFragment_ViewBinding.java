/*
 * Binds the fragment's topWhiteBg field to the R.id.tab_background view and clears it on unbind.
 * Calling unbind a second time throws.
 */
package com.belvivia.shanyi.feature.lite.page.index;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class LiteIndexFragment_ViewBinding implements Unbinder {
  private LiteIndexFragment target;

  @UiThread
  public LiteIndexFragment_ViewBinding(LiteIndexFragment target, View source) {
    this.target = target;

    // Fails if the inflated layout has no R.id.tab_background; the string names the field in that
    // error.
    target.topWhiteBg = Utils.findRequiredView(source, R.id.tab_background, "field 'topWhiteBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LiteIndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field makes any repeated unbind hit the check above.
    this.target = null;

    target.topWhiteBg = null;
  }
}
