/*
 * Connects TopicCommentDetailFragment to its views. The constructor looks up the avatar view and
 * wires a click on the edit area to onEditClick through a debouncing listener. unbind reverses
 * both steps and clears the target.
 */
package com.belvivia.shanyi.feature.circle.topic.comment.detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TopicCommentDetailFragment_ViewBinding implements Unbinder {
  private TopicCommentDetailFragment target;

  private View contentEditShowView;

  @UiThread
  public TopicCommentDetailFragment_ViewBinding(final TopicCommentDetailFragment target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.content_edit_show, "method 'onEditClick'");
    contentEditShowView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // starts the reply flow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicCommentDetailFragment target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;

    contentEditShowView.setOnClickListener(null);
    contentEditShowView = null;
  }
}
