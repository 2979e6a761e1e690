/*
 * Binds the fragment's marks, clean and input views from the layout and sends taps on the clean
 * view to cleanClicked. Every view is required, so a missing id fails during binding. unbind may
 * run only once: it clears the fields and the click listener, and a second call throws
 * IllegalStateException.
 */
package com.belvivia.shanyi.feature.user.select;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.arch.widget.text.EmojiFilteredEditText;
import com.belvivia.shanyi.R;

public class SelectUserDialogFragment_ViewBinding implements Unbinder {
  private SelectUserDialogFragment target;

  private View viewClean;

  @UiThread
  public SelectUserDialogFragment_ViewBinding(final SelectUserDialogFragment target, View source) {
    this.target = target;

    View view;
    target.marks = Utils.findRequiredViewAsType(source, R.id.marks, "field 'marks'", TextView.class);
    // The clean view is kept in viewClean so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.clean, "field 'clean' and method 'cleanClicked'");
    target.clean = Utils.castView(view, R.id.clean, "field 'clean'", ImageView.class);
    viewClean = view;
    // DebouncingOnClickListener drops rapid repeat taps, so quick double taps call cleanClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanClicked();
      }
    });
    target.mInputEdit = Utils.findRequiredViewAsType(source, R.id.user_input, "field 'mInputEdit'", EmojiFilteredEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectUserDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a second unbind fails at the check
    // above.
    this.target = null;

    target.marks = null;
    target.clean = null;
    target.mInputEdit = null;

    viewClean.setOnClickListener(null);
    viewClean = null;
  }
}
