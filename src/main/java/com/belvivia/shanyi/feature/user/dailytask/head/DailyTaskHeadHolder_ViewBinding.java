/*
 * Connects DailyTaskHeadHolder to its layout. The constructor finds each required view by id,
 * assigns it to the holder's field, and attaches debounced click listeners that call leftClicked
 * and rightClicked. The two clickable views are also kept here so that unbind can detach their
 * listeners. unbind may run only once after construction; it clears every holder field and both
 * listeners.
 */
package com.belvivia.shanyi.feature.user.dailytask.head;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class DailyTaskHeadHolder_ViewBinding implements Unbinder {
  private DailyTaskHeadHolder target;

  private View leftView;

  private View rightView;

  @UiThread
  public DailyTaskHeadHolder_ViewBinding(DailyTaskHeadHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name when the id is absent from the
    // layout or has the wrong type, so a renamed id shows up as soon as the holder binds.
    target.mLeftCountText = Utils.findRequiredViewAsType(source, R.id.daily_head_left_count_text, "field 'mLeftCountText'", TextView.class);
    target.mLeftRemarkText = Utils.findRequiredViewAsType(source, R.id.daily_head_left_remark_text, "field 'mLeftRemarkText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.daily_head_left_view, "field 'mLeftView' and method 'leftClicked'");
    target.mLeftView = view;
    leftView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap reaches
    // leftClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftClicked();
      }
    });
    target.mRightCountText = Utils.findRequiredViewAsType(source, R.id.daily_head_right_count_text, "field 'mRightCountText'", TextView.class);
    target.mRightRemarkText = Utils.findRequiredViewAsType(source, R.id.daily_head_right_remark_text, "field 'mRightRemarkText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.daily_head_right_view, "field 'mRightView' and method 'rightClicked'");
    target.mRightView = view;
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyTaskHeadHolder target = this.target;
    // target is cleared before anything else, so a second call hits this check instead of touching
    // views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftCountText = null;
    target.mLeftRemarkText = null;
    target.mLeftView = null;
    target.mRightCountText = null;
    target.mRightRemarkText = null;
    target.mRightView = null;

    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
