/*
 * Connects a NewbieTaskViewHolder to its layout by looking up each bound view by id and storing it
 * in the matching field, and wires the status view's click to onReceiveClick. unbind reverses this
 * by nulling the fields and removing the click listener, and it may run only once.
 */
package com.belvivia.shanyi.feature.user.newbie.item.daily.task;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class NewbieTaskViewHolder_ViewBinding implements Unbinder {
  private NewbieTaskViewHolder target;

  private View statusView;

  @UiThread
  public NewbieTaskViewHolder_ViewBinding(final NewbieTaskViewHolder target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at construction if its id is missing from the layout, instead of
    // leaving a null field.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.status, "field 'status' and method 'onReceiveClick'");
    target.status = Utils.castView(view, R.id.status, "field 'status'", TextView.class);
    // Kept so unbind can remove the listener from the same view later.
    statusView = view;
    // The debouncing listener drops a click that comes too soon after another one, so a quick
    // double tap does not call performAction twice.
    statusView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReceiveClick();
      }
    });
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.parent = Utils.findRequiredView(source, R.id.parent, "field 'parent'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewbieTaskViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.description = null;
    target.value = null;
    target.status = null;
    target.line = null;
    target.parent = null;

    statusView.setOnClickListener(null);
    statusView = null;
  }
}
