/*
 * Serves as the ButterKnife Unbinder for GameRecordFragment: the constructor finds the pager in
 * the inflated layout and stores it in the fragment, and unbind clears it.
 */
package com.belvivia.shanyi.feature.main.chase.record;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.arch.widget.EnableViewPager;
import com.belvivia.shanyi.R;

public class GameRecordFragment_ViewBinding implements Unbinder {
  private GameRecordFragment target;

  @UiThread
  public GameRecordFragment_ViewBinding(GameRecordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if R.id.pager is missing or is not an EnableViewPager, so a
    // bad layout fails here.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", EnableViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the field is cleared, so a second unbind call hits the exception
    // above.
    this.target = null;

    target.pager = null;
  }
}
