/*
 * Connects CommentPostLanActivity to its layout, following ButterKnife's Unbinder. The constructor
 * finds each required view, assigns it to the activity's field and attaches click listeners that
 * forward to the activity's handlers. unbind reverses this work. The ok, add-image and emoticon
 * views are kept in fields of their own, because unbind must detach their listeners after the
 * activity fields are cleared. A binding can be unbound only once.
 */
package com.belvivia.shanyi.feature.game.comment.post;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.arch.widget.text.CountTextView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.richtext.EmoticonAtEditView;
import com.belvivia.shanyi.view.emoticon.EmoticonLanView;

public class CommentPostLanActivity_ViewBinding implements Unbinder {
  private CommentPostLanActivity activity;

  private View okButton;
  private View addImageButton;
  private View emoticonButton;

  /**
   * Searches from the window's decor view, so any view in the window can be found by id.
   */
  @UiThread
  public CommentPostLanActivity_ViewBinding(CommentPostLanActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of the wrong type makes the findRequired calls throw. A layout mismatch
   * therefore surfaces at binding time rather than as a null field later.
   */
  @UiThread
  public CommentPostLanActivity_ViewBinding(CommentPostLanActivity activity, View source) {
    this.activity = activity;

    activity.countText = Utils.findRequiredViewAsType(source, R.id.count, "field 'countText'", CountTextView.class);
    activity.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    View view;
    // One lookup serves as both the ok field and the click target. DebouncingOnClickListener
    // ignores repeated clicks in quick succession, so publish is not triggered twice by a double
    // tap.
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onOkClick'");
    activity.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
    okButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onOkClick();
      }
    });
    activity.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EmoticonAtEditView.class);
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.selected_image_recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_image_view, "field 'addImageView' and method 'addImageClick'");
    activity.addImageView = view;
    addImageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.addImageClick();
      }
    });
    // The panel is cast to EmoticonLanView, so the layout must hold that type under emoticon_view.
    activity.emoticonView = Utils.findRequiredViewAsType(source, R.id.emoticon_view, "field 'emoticonView'", EmoticonLanView.class);
    // The emoticon button gets only a click handler and no activity field. emoticonButton is the
    // only reference unbind can use to remove its listener.
    view = Utils.findRequiredView(source, R.id.emoticon, "method 'addEmoticonClick'");
    emoticonButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.addEmoticonClick();
      }
    });
  }

  /**
   * Clearing activity first makes a repeated call throw. Removing the listeners releases the
   * anonymous classes that capture the activity, so the views stop holding on to it.
   */
  @Override
  @CallSuper
  public void unbind() {
    CommentPostLanActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.countText = null;
    target.name = null;
    target.ok = null;
    target.input = null;
    target.recyclerView = null;
    target.addImageView = null;
    target.emoticonView = null;

    okButton.setOnClickListener(null);
    okButton = null;
    addImageButton.setOnClickListener(null);
    addImageButton = null;
    emoticonButton.setOnClickListener(null);
    emoticonButton = null;
  }
}
