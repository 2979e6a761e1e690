/*
 * Wires AddUserFragment's annotated fields and click handlers to views found in the source view,
 * and undoes that wiring in unbind. The constructor binds the input field and the clear button and
 * attaches click listeners for clear and cancel. unbind may run only once.
 */
package com.belvivia.shanyi.feature.user.attention.adduser;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class AddUserFragment_ViewBinding implements Unbinder {
  private AddUserFragment target;

  private View cleanView;

  private View cancelView;

  @UiThread
  public AddUserFragment_ViewBinding(final AddUserFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field when the id is absent from the layout.
    target.mInputEdit = Utils.findRequiredViewAsType(source, R.id.add_user_input, "field 'mInputEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_user_clean, "field 'clean' and method 'cleanClicked'");
    target.clean = Utils.castView(view, R.id.add_user_clean, "field 'clean'", ImageView.class);
    cleanView = view;
    // DebouncingOnClickListener drops further clicks until its pending reset runs on the main
    // thread, so a quick double tap calls cleanClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_user_cancel, "method 'cancelClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddUserFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputEdit = null;
    target.clean = null;

    // Listeners are removed and references cleared so the views no longer hold the fragment.
    cleanView.setOnClickListener(null);
    cleanView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
