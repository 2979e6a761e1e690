/*
 * Wires CountView to its layout. It finds the two buttons and the number field in the source view,
 * stores them in the target's fields, and routes clicks on the buttons to leftClick and
 * rightClick. unbind reverses this by clearing the target's fields and the click listeners, so the
 * views no longer hold the target.
 */
package com.belvivia.shanyi.feature.app.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class CountView_ViewBinding implements Unbinder {
  private CountView target;

  private View viewCountLeft;

  private View viewCountRight;

  @UiThread
  public CountView_ViewBinding(CountView target) {
    // With one argument, the target itself is the view searched for the ids.
    this(target, target);
  }

  @UiThread
  public CountView_ViewBinding(final CountView target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails at this point, and the quoted text names the
    // field and method involved.
    view = Utils.findRequiredView(source, R.id.view_count_left, "field 'leftBtn' and method 'leftClick'");
    target.leftBtn = Utils.castView(view, R.id.view_count_left, "field 'leftBtn'", ImageView.class);
    viewCountLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.leftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_count_right, "field 'rightBtn' and method 'rightClick'");
    target.rightBtn = Utils.castView(view, R.id.view_count_right, "field 'rightBtn'", ImageView.class);
    viewCountRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rightClick();
      }
    });
    target.countEdit = Utils.findRequiredViewAsType(source, R.id.view_count_result, "field 'countEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountView target = this.target;
    // A second unbind fails, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftBtn = null;
    target.rightBtn = null;
    target.countEdit = null;

    viewCountLeft.setOnClickListener(null);
    viewCountLeft = null;
    viewCountRight.setOnClickListener(null);
    viewCountRight = null;
  }
}
