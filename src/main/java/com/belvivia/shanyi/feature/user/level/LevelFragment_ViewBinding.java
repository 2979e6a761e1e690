/*
 * Wires the experience record view of a LevelFragment. The constructor finds the view and installs
 * a debouncing click listener that calls onExperienceClick. unbind removes that listener and drops
 * both references, and a second unbind throws IllegalStateException.
 */
package com.belvivia.shanyi.feature.user.level;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class LevelFragment_ViewBinding implements Unbinder {
  private LevelFragment target;

  private View viewExperienceRecord;

  @UiThread
  public LevelFragment_ViewBinding(final LevelFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the string names the bound method in that
    // error.
    view = Utils.findRequiredView(source, R.id.experience_record, "method 'onExperienceClick'");
    viewExperienceRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExperienceClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewExperienceRecord.setOnClickListener(null);
    viewExperienceRecord = null;
  }
}
