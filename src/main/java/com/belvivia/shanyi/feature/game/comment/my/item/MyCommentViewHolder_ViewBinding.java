/*
 * Connects MyCommentViewHolder to its row views. The constructor looks up each required view by
 * id, assigns it to the holder's field, and attaches debounced click listeners to the delete,
 * content and more views. unbind reverses this. The clickable views are kept in their own fields
 * so that unbind can remove their listeners after the holder's fields are cleared.
 */
package com.belvivia.shanyi.feature.game.comment.my.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.arch.widget.text.EllipsizeClickUrlTextView;
import com.belvivia.shanyi.R;

public class MyCommentViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses this to detect a second call.
   */
  private MyCommentViewHolder target;

  private View deleteView;

  private View contentView;

  private View moreContentView;

  @UiThread
  public MyCommentViewHolder_ViewBinding(final MyCommentViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.item_my_comment_avatar, "field 'avatar'", ImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.item_my_comment_nickname, "field 'nickname'", TextView.class);
    target.authorFlag = Utils.findRequiredViewAsType(source, R.id.item_my_comment_author_flag, "field 'authorFlag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_my_comment_delete, "field 'delete' and method 'onDeleteClick'");
    target.delete = Utils.castView(view, R.id.item_my_comment_delete, "field 'delete'", TextView.class);
    deleteView = view;
    // The debouncing listener collapses rapid repeat taps, so onDeleteClick does not run twice for
    // one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_my_comment_content, "field 'content' and method 'onItemClick'");
    target.content = Utils.castView(view, R.id.item_my_comment_content, "field 'content'", EllipsizeClickUrlTextView.class);
    contentView = view;
    // The content view and the more view both call the same onItemClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_my_comment_more_content, "field 'moreContent' and method 'onItemClick'");
    target.moreContent = Utils.castView(view, R.id.item_my_comment_more_content, "field 'moreContent'", TextView.class);
    moreContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
    target.time = Utils.findRequiredViewAsType(source, R.id.item_my_comment_time, "field 'time'", TextView.class);
    target.goodCount = Utils.findRequiredViewAsType(source, R.id.item_my_comment_good_count, "field 'goodCount'", TextView.class);
    target.replyCount = Utils.findRequiredViewAsType(source, R.id.item_my_comment_reply_my, "field 'replyCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommentViewHolder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.nickname = null;
    target.authorFlag = null;
    target.delete = null;
    target.content = null;
    target.moreContent = null;
    target.time = null;
    target.goodCount = null;
    target.replyCount = null;

    // Listeners are removed so that the views no longer hold the holder through them.
    deleteView.setOnClickListener(null);
    deleteView = null;
    contentView.setOnClickListener(null);
    contentView = null;
    moreContentView.setOnClickListener(null);
    moreContentView = null;
  }
}
