/*
 * Connects the info view of GameCommentGroupDialogFragment to its view field and to onViewClick,
 * and undoes this on unbind.
 */
package com.belvivia.shanyi.feature.game.play.comment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class GameCommentGroupDialogFragment_ViewBinding implements Unbinder {
  private GameCommentGroupDialogFragment target;

  private View infoView;

  @UiThread
  public GameCommentGroupDialogFragment_ViewBinding(
      final GameCommentGroupDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks info_view, and the text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.info_view, "field 'view' and method 'onViewClick'");
    target.view = view;
    infoView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so onViewClick cannot
    // fire twice from one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameCommentGroupDialogFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;

    // Removing the listener drops the last reference from the view back to the fragment.
    infoView.setOnClickListener(null);
    infoView = null;
  }
}
