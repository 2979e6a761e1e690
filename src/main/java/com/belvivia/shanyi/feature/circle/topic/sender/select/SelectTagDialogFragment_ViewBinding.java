/*
 * Connects SelectTagDialogFragment's fields to the views of its layout and wires the add-tag and
 * send-topic buttons to its handlers. The constructor fills every field and both click listeners,
 * and unbind reverses that once, nulling the fields and detaching both listeners so the fragment
 * stops referencing the views.
 */
package com.belvivia.shanyi.feature.circle.topic.sender.select;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.belvivia.shanyi.R;

public class SelectTagDialogFragment_ViewBinding implements Unbinder {
  private SelectTagDialogFragment target;

  /**
   * Kept so unbind can still remove the listeners after the target's fields are nulled; send_topic
   * has no field on the target at all.
   */
  private View addTagView;

  private View sendTopicView;

  @UiThread
  public SelectTagDialogFragment_ViewBinding(final SelectTagDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source, naming the field or method from the
    // description string.
    target.hot = Utils.findRequiredViewAsType(source, R.id.hot, "field 'hot'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_tag, "field 'addTag' and method 'onAddTag'");
    target.addTag = view;
    addTagView = view;
    // Debouncing listeners filter out rapid repeated taps, so a burst of taps triggers a single
    // add or post.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddTag();
      }
    });
    target.addTags = Utils.findRequiredViewAsType(source, R.id.add_tags, "field 'addTags'", FlexboxLayout.class);
    target.hotTags = Utils.findRequiredViewAsType(source, R.id.hot_tags, "field 'hotTags'", FlexboxLayout.class);
    target.historyTags = Utils.findRequiredViewAsType(source, R.id.history_tags, "field 'historyTags'", FlexboxLayout.class);
    target.toolbar = Utils.findRequiredView(source, R.id.top_view, "field 'toolbar'");
    target.selectView = Utils.findRequiredView(source, R.id.select_view, "field 'selectView'");
    target.historyView = Utils.findRequiredView(source, R.id.history_view, "field 'historyView'");
    view = Utils.findRequiredView(source, R.id.send_topic, "method 'onPostTopicClick'");
    sendTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPostTopicClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTagDialogFragment target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hot = null;
    target.addTag = null;
    target.addTags = null;
    target.hotTags = null;
    target.historyTags = null;
    target.toolbar = null;
    target.selectView = null;
    target.historyView = null;

    addTagView.setOnClickListener(null);
    addTagView = null;
    sendTopicView.setOnClickListener(null);
    sendTopicView = null;
  }
}
