/*
 * Binds the dialog fragment's fields to views in its layout and wires the finish, detail and share
 * views to the fragment's click methods through debouncing listeners. The constructor does every
 * lookup and fails when a required id is missing or has the wrong type. unbind reverses this by
 * clearing the fields and listeners, and may run only once.
 */
package com.belvivia.shanyi.feature.circle.topic.sender.result;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class SendResultDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private SendResultDialogFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the fragment's fields
   * are cleared.
   */
  private View finishView;

  private View shareView;

  private View detailView;

  @UiThread
  public SendResultDialogFragment_ViewBinding(final SendResultDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The description strings name the field and method and appear in the error raised when a view
    // is missing or of the wrong type.
    target.result = Utils.findRequiredViewAsType(source, R.id.result_status, "field 'result'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send_topic_finish, "field 'finish' and method 'onFinishClick'");
    target.finish = Utils.castView(view, R.id.send_topic_finish, "field 'finish'", TextView.class);
    finishView = view;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession, so a double
    // tap calls onFinishClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinishClick();
      }
    });
    target.newTagTip = Utils.findRequiredViewAsType(source, R.id.new_tag_tip, "field 'newTagTip'", TextView.class);
    target.newTags = Utils.findRequiredViewAsType(source, R.id.new_tags, "field 'newTags'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.topic_detail, "field 'topicDetail' and method 'onDetailClick'");
    target.topicDetail = Utils.castView(view, R.id.topic_detail, "field 'topicDetail'", TextView.class);
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDetailClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_topic, "field 'shareTopic' and method 'onShareClick'");
    target.shareTopic = Utils.castView(view, R.id.share_topic, "field 'shareTopic'", TextView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendResultDialogFragment target = this.target;
    // A second call throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.result = null;
    target.finish = null;
    target.newTagTip = null;
    target.newTags = null;
    target.topicDetail = null;
    target.shareTopic = null;

    // Removing the listeners drops the views' hold on the anonymous listeners, which reference the
    // fragment.
    finishView.setOnClickListener(null);
    finishView = null;
    detailView.setOnClickListener(null);
    detailView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
