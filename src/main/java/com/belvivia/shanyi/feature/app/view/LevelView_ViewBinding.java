/*
 * Assigns LevelView's two text views by looking up their ids in a source view, and clears them
 * again on unbind. The one-argument constructor uses the LevelView itself as the source.
 */
package com.belvivia.shanyi.feature.app.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.arch.view.StrokeTextView;
import com.belvivia.shanyi.R;

public class LevelView_ViewBinding implements Unbinder {
  private LevelView target;

  @UiThread
  public LevelView_ViewBinding(LevelView target) {
    this(target, target);
  }

  @UiThread
  public LevelView_ViewBinding(LevelView target, View source) {
    this.target = target;

    target.lvText = Utils.findRequiredViewAsType(source, R.id.app_view_level_lv, "field 'lvText'", TextView.class);
    target.valueText = Utils.findRequiredViewAsType(source, R.id.app_view_level_value, "field 'valueText'", StrokeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelView target = this.target;
    // unbind may run only once: target is set to null here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvText = null;
    target.valueText = null;
  }
}
