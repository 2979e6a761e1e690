/*
 * Connects AvatarDialog to its inflated view tree. It fills the avatar field and routes clicks on
 * the set-frame and cancel views to the dialog's handler methods through debouncing listeners.
 * unbind reverses all of this once the views are no longer in use.
 */
package com.belvivia.shanyi.feature.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.arch.view.TouchImageView;
import com.belvivia.shanyi.R;

public class AvatarDialog_ViewBinding implements Unbinder {
  private AvatarDialog dialog;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View setFrameView;

  private View cancelView;

  @UiThread
  public AvatarDialog_ViewBinding(final AvatarDialog dialog, View source) {
    this.dialog = dialog;
    // Utils.findRequiredView throws when the id is missing from the layout, and the description
    // string names the field or method in that error.
    dialog.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", TouchImageView.class);
    setFrameView = Utils.findRequiredView(source, R.id.set_frame, "method 'setFrameClicked'");
    setFrameView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.setFrameClicked();
      }
    });
    cancelView = Utils.findRequiredView(source, R.id.cancel, "method 'cancelClicked'");
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.cancelClicked();
      }
    });
  }

  /**
   * Each binding can be cleared only once; a second call finds dialog null and throws. Detaching
   * the listeners drops the views' references to the dialog.
   */
  @Override
  @CallSuper
  public void unbind() {
    AvatarDialog dialog = this.dialog;
    if (dialog == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.dialog = null;
    dialog.avatar = null;
    
    setFrameView.setOnClickListener(null);
    setFrameView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
