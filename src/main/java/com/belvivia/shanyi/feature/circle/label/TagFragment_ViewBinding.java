/*
 * Connects TagFragment's fields and clicks to its layout. The constructor looks up the two
 * recycler views and the followed section by id, and wires the rank and action buttons to
 * day7rankClicked and actionClicked through debouncing click listeners. unbind clears these fields
 * and listeners and can succeed only once.
 */
package com.belvivia.shanyi.feature.circle.label;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class TagFragment_ViewBinding implements Unbinder {
  private TagFragment target;

  private View view7DayRank;

  private View viewAction;

  @UiThread
  public TagFragment_ViewBinding(final TagFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if its id is missing, naming the field or method
    // quoted here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.tag_attention_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.tag_recommends_recycler_view, "field 'recyclerView2'", RecyclerView.class);
    target.attentionLayout = Utils.findRequiredView(source, R.id.tag_attention_layout, "field 'attentionLayout'");
    view = Utils.findRequiredView(source, R.id.tag_7day_rank, "method 'day7rankClicked'");
    // The button views are kept so unbind can remove their listeners.
    view7DayRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.day7rankClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_action, "method 'actionClicked'");
    viewAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TagFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.recyclerView2 = null;
    target.attentionLayout = null;

    view7DayRank.setOnClickListener(null);
    view7DayRank = null;
    viewAction.setOnClickListener(null);
    viewAction = null;
  }
}
