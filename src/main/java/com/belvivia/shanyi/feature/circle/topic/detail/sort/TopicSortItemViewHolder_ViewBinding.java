/*
 * Binds the sort row's label and icon to TopicSortItemViewHolder's fields and wires both of them
 * to onSortClick; unbind reverses all of it. The constructor needs a layout that contains both
 * ids, and unbind may run only once per binding.
 */
package com.belvivia.shanyi.feature.circle.topic.detail.sort;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class TopicSortItemViewHolder_ViewBinding implements Unbinder {
  private TopicSortItemViewHolder target;

  private View sortNameView;

  private View sortIconView;

  @UiThread
  public TopicSortItemViewHolder_ViewBinding(final TopicSortItemViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the source view, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.sort_name, "field 'sortName' and method 'onSortClick'");
    target.sortName = Utils.castView(view, R.id.sort_name, "field 'sortName'", TextView.class);
    sortNameView = view;
    // The label and the icon get equal handlers, so tapping either one toggles the sort through
    // the same presenter call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_icon, "field 'sortIcon' and method 'onSortClick'");
    target.sortIcon = Utils.castView(view, R.id.sort_icon, "field 'sortIcon'", ImageView.class);
    sortIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicSortItemViewHolder target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortName = null;
    target.sortIcon = null;

    // Removing the listeners drops the anonymous handlers, which each keep a reference to the
    // target holder.
    sortNameView.setOnClickListener(null);
    sortNameView = null;
    sortIconView.setOnClickListener(null);
    sortIconView = null;
  }
}
